/*
 * A title text view that marks deleted titles with strike-through and a gray color, and otherwise
 * removes the strike-through and applies a bold typeface with a theme-dependent color. It records
 * the original paint flags at construction, so it can toggle strike-through without losing any
 * other paint flag.
 */
package com.melvodex.base.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.melvodex.base.R;

import app.util.AppUtil;

public class NewTitleTextView extends BaseTextView {
    /**
     * Captured once in the constructor. Every later setPaintFlags call starts from this base value
     * rather than from the current flags.
     */
    public int defaultPaintFlags;
    public final Context context;

    public NewTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        defaultPaintFlags = this.getPaintFlags();
    }

    public final void applyReadState(boolean deleted, boolean applyReadStyle) {
        if(deleted) {
            // ORs strike-through onto the base flags, so other paint settings are kept. The
            // typeface is not changed on this path.
            this.setPaintFlags(this.defaultPaintFlags | Paint.STRIKE_THRU_TEXT_FLAG);
            // Deleted titles use text_gray_7b in the light theme and forum_title_color in the dark
            // theme.
            if(!AppUtil.isDarkThemeEnabled(getContext())) {
                setTextColor(context.getApplicationContext().getResources().getColor(R.color.text_gray_7b));
            } else {
                setTextColor(context.getApplicationContext().getResources().getColor(R.color.forum_title_color));
            }
        } else {
            // Going back to the base flags removes the strike-through that an earlier deleted call
            // added.
            this.setPaintFlags(this.defaultPaintFlags);
            // Both branches give the same bold typeface and colour: white in the dark theme,
            // text_black_1a in the light theme.
            if (applyReadStyle) {
                getUnreadTitleSytle();
            } else {
                getReadTitleSytle();
            }
        }
    }

    /**
     * Despite the name, it returns nothing and applies the style to this view.
     */
    public void getReadTitleSytle() {
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if(AppUtil.isDarkThemeEnabled(getContext())) {
            setTextColor(context.getApplicationContext().getResources().getColor(R.color.all_white));
        } else {
            setTextColor(context.getApplicationContext().getResources().getColor(R.color.text_black_1a));
        }
    }

    public void getUnreadTitleSytle() {
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if(AppUtil.isDarkThemeEnabled(context)) {
            setTextColor(context.getApplicationContext().getResources().getColor(R.color.all_white));
        } else {
            setTextColor(context.getApplicationContext().getResources().getColor(R.color.text_black_1a));
        }
    }

    public NewTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        defaultPaintFlags = this.getPaintFlags();
    }
}
