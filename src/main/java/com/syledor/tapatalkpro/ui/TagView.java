/*
 * Base for InterestTag chips so callers can read any chip's tag; the shown subclasses return a
 * field that is null until set.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syledor.tapatalkpro.bean.InterestTag;

public abstract class TagView extends FrameLayout {
    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract InterestTag getInterestTag();
}
