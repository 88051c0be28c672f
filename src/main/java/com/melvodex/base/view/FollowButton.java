/*
 * A compound follow button that inflates a small or a large layout, chosen by an XML attribute,
 * with an icon, a label and a background view. refreshState is the single place where the
 * background, icon and label are applied, and setFollow stores the following flag and then calls
 * it. The two text setters store their label and show it at once only when the button is already
 * in the matching state. Otherwise refreshState shows the new label the next time it runs.
 */
package com.melvodex.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvodex.base.R;

import app.config.AppConfig;

import compat.ColorCompat;

import app.util.ThemeDrawables;
import app.util.BackgroundUtil;
import app.util.ThemeActivity;

public class FollowButton extends FrameLayout {

    public View rootView;
    public ImageView iconView;
    public TextView textView;
    public View backgroundView;
    /**
     * Built on the first refreshState call and reused after that, so the theme is only checked
     * once for this drawable.
     */
    public Drawable backgroundDrawable = null;

    public String doneText;
    public String initText;
    public boolean large = false;
    public boolean following = false;
    public boolean showIcon;

    public FollowButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FollowButton(Context context, AttributeSet attributeSet, int defyStyle) {
        super(context, attributeSet, defyStyle);

        // With no attribute set, large stays false and showIcon stays false, so the icon is
        // hidden.
        if(attributeSet != null) {
            TypedArray array = getContext().obtainStyledAttributes(attributeSet, R.styleable.FollowButton, 0 , 0);
            int size = array.getInt(R.styleable.FollowButton_follow_btn_size, 0);
            // A size of 1 selects the large layout, and any other value, including the default 0,
            // selects the small one.
            large = size == 1;
            showIcon = array.getBoolean(R.styleable.FollowButton_showIcon, true);
            array.recycle();
        }

        // The layout is inflated into this frame as its root, so its views become children of this
        // button.
        rootView = LayoutInflater.from(getContext()).inflate(large ? R.layout.follow_btn_large : R.layout.follow_btn_small, this);
        iconView = rootView.findViewById(R.id.follow_btn_icon);
        textView = rootView.findViewById(R.id.follow_btn_text);
        backgroundView = rootView.findViewById(R.id.bg);

        // These defaults are set before refreshState so the first label shown is never empty.
        doneText = "FOLLOWING";
        initText = "FOLLOW";

        refreshState();
    }

    @SuppressLint("SetTextI18n")
    public final void refreshState() {
        // When the context is a ThemeActivity, the corner drawable below is used instead, and this
        // cached drawable is built but not shown.
        if(backgroundDrawable == null){
            if (AppConfig.flags.darkMode){
                backgroundDrawable = ThemeDrawables.getButtonStateDrawable(getContext());
            }
            else {
                backgroundDrawable = ColorCompat.getDrawable(getContext(),
                        ThemeDrawables.pickThemeValue(
                                getContext(), R.drawable.bg_rectangle_blue_frame,
                                R.drawable.bg_rectangle_blue_frame_dark));
            }
        }

        // A ThemeActivity gets a new corner drawable on every refresh. Other contexts reuse the
        // cached drawable.
        if (getContext() instanceof ThemeActivity) {
            GradientDrawable shape =  BackgroundUtil.createCornerDrawable((ThemeActivity) getContext());
            backgroundView.setBackground(shape);
        } else {
            ThemeDrawables.setBackgroundDrawable(backgroundView, backgroundDrawable);
        }

        if (following) {
            iconView.setImageResource(R.drawable.follow_added_icon);
            textView.setText(doneText);
        } else {
            iconView.setImageResource(R.drawable.follow_add_icon);
            textView.setText(initText);
        }

        // This method only ever hides the icon and never sets it back to visible.
        if (!showIcon)
            iconView.setVisibility(View.GONE);
    }

    /**
     * While the button is not following, the new text is stored only and appears when the state
     * flips to following.
     */
    public void setDoneText(String doneText) {
        this.doneText = doneText;
        if (this.following) {
            textView.setText(doneText);
        }
    }

    /**
     * Every state change goes through refreshState, so it also reapplies the background and icon.
     */
    public void setFollow(boolean following) {
        this.following = following;
        refreshState();
    }

    /**
     * Mirror of setDoneText: the label is updated immediately only while the button is not
     * following.
     */
    public void setInitText(String initText) {
        this.initText = initText;
        if (!this.following){
            textView.setText(initText);
        }
    }
}
