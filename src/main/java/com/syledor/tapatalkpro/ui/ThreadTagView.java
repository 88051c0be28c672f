/*
 * Thread tag chip. The constructor gives the text a 2 dp rounded background whose color comes from
 * a light or dark resource. Either setter stores the tag and shows its display text.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.syledor.tapatalkpro.bean.InterestTag;
import com.melvodex.postlib.view.TtfTypeTextView;
import com.melvodex.volvocarsclub.R;

import app.util.DimenUtils;
import app.util.ThemeDrawables;

public class ThreadTagView extends TagView {

    public InterestTag interestTag;
    public TtfTypeTextView textView;
    public View rootView;
    public final Context context;

    public ThreadTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.tag_item_for_thread, this);
        textView = rootView.findViewById(R.id.tag_item_text);
        float radius = DimenUtils.dpToPx(context, 2.0F);
        // pickThemeValue returns one of the two color resource ids, which getColor then resolves
        // to an int color.
        Integer colorId = ThemeDrawables.pickThemeValue(context, Integer.valueOf(R.color.bg_gray_ed), Integer.valueOf(R.color.bg_gray_3e));
        int color = getResources().getColor(colorId.intValue());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        // An int color of -1 is opaque white. In that case no color is set, and the drawable keeps
        // its default fill.
        if (color != -1) {
            drawable.setColor(color);
        }
        textView.setBackground(drawable);
    }

    @Override
    public InterestTag getInterestTag() {
        return interestTag;
    }

    public void setInterestTag(String tagName) {
        // Looks the tag up by name through InterestTag.getTag and shows its display text at once.
        interestTag = InterestTag.getTag(context, tagName);
        textView.setText(interestTag.getTagDisplay());
    }

    public void setInterestTag(InterestTag tag) {
        interestTag = tag;
        textView.setText(interestTag.getTagDisplay());
    }
}
