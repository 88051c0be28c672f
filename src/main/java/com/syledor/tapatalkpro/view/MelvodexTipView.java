/*
 * Inflates its tip layout into itself, then looks up the icon, message, close and hotline views
 * and keeps them in public fields. The setters write straight into those views, so they rely on
 * the layout holding each of the four ids.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.volvocarsclub.R;

/**
 * A tip bar: an icon, a message, a line under it (hotline) and a close button.
 */
public class MelvodexTipView extends LinearLayout {

    public ImageView icon;
    public TextView message;
    public View close;
    public View hotline;

    public MelvodexTipView(Context context) {
        this(context, null);
    }

    public MelvodexTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the inflated content stacks top to bottom inside this layout.
        setOrientation(VERTICAL);
        // With attachToRoot set to true, the inflated views are added to this layout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.melvodex_tip_view, this, true);
        icon = findViewById(R.id.tip_icon);
        message = findViewById(R.id.tip_message);
        close = findViewById(R.id.tip_close);
        hotline = findViewById(R.id.tip_hotline);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setMessageText(String text) {
        message.setText(text);
    }

    public void setCloseClickListener(OnClickListener listener) {
        close.setOnClickListener(listener);
    }
}
