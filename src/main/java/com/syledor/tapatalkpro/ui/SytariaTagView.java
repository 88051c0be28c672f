/*
 * The constructor builds the chip's look once: a 2 dp rounded GradientDrawable behind the text,
 * with fill and text colors each chosen by ThemeDrawables from a light and a dark resource. That
 * look is never rebuilt. setSytaria only stores the entity and copies its name into the text.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.volvocarsclub.R;

import app.util.DimenUtils;
import app.util.ThemeDrawables;

/**
 * Chip that shows a sytaria's name on a rounded, theme-colored background.
 */
public class SytariaTagView extends FrameLayout {
    public Sytaria sytaria;

    public final TextView textView;

    public SytariaTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.layout_sytaria_tag_view, this);
        textView = findViewById(com.facebook.R.id.text);

        // Each view gets its own drawable, so changing one chip's background does not affect the
        // others.
        GradientDrawable gradientDrawable = new GradientDrawable();
        int color = ThemeDrawables.getThemedColor(getContext(), R.color.gray_eeeeee, R.color.forum_card_view_tag_bg_color_dark);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(DimenUtils.dpToPx(getContext(), 2.0F));
        textView.setBackground(gradientDrawable);
        int textColor = ThemeDrawables.getThemedColor(getContext(), R.color.text_all_black, com.melvodex.iap.R.color.all_white);
        textView.setTextColor(textColor);
    }

    public Sytaria getSytaria() {
        return sytaria;
    }

    /**
     * Throws if sytaria is null, because the name is read right away.
     */
    public void setSytaria(Sytaria sytaria) {
        this.sytaria = sytaria;
        textView.setText(sytaria.getName());
    }
}
