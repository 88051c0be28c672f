package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "next" button of the onboarding and group set-up steps; it is dimmed while it is disabled.
 */
public class ObNextBtnView extends TextView {

    public ObNextBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }
}
