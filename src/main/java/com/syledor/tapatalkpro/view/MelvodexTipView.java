package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line tip banner: an icon, the message, a hotline text (hidden by callers that have none)
 * and a close button.
 */
public class MelvodexTipView extends LinearLayout {

    public final ImageView iconView;
    public final TextView messageView;
    public final TextView hotline;
    public final ImageView closeView;

    public MelvodexTipView(Context context) {
        this(context, null);
    }

    public MelvodexTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setPadding(padding, 0, padding, 0);
        addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        hotline = new TextView(context);
        addView(hotline, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setContentDescription("Close");
        closeView.setVisibility(GONE);
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMessageText(CharSequence text) {
        messageView.setText(text);
    }

    public void setIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
    }

    /** Shows the close button, which calls the listener. */
    public void setCloseClickListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
        closeView.setVisibility(listener == null ? GONE : VISIBLE);
    }
}
