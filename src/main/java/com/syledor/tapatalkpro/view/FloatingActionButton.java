/*
 * A material floating action button whose background tint is built from two colours: one while
 * pressed and one otherwise. Each setter, given a colour directly or as a colour resource id,
 * stores its colour and rebuilds the whole tint list from both stored values.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * The round compose button: its normal and pressed colours are set from the theme or the forum's
 * colours (ThemeUtil.applyFabColors).
 */
public class FloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {
    /**
     * Both colours start at 0, which is fully transparent, so setting only the normal colour
     * leaves the button transparent while pressed.
     */
    private int colorNormal;
    private int colorPressed;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateTint();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateTint();
    }

    public void setColorNormalResId(int resId) {
        setColorNormal(ContextCompat.getColor(getContext(), resId));
    }

    public void setColorPressedResId(int resId) {
        setColorPressed(ContextCompat.getColor(getContext(), resId));
    }

    private void updateTint() {
        // The empty state set matches every state, and a ColorStateList takes the first match, so
        // the pressed entry must come first or it would never be used.
        int[][] states = {{android.R.attr.state_pressed}, {}};
        setBackgroundTintList(new ColorStateList(states, new int[]{colorPressed, colorNormal}));
    }
}
