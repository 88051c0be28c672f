/*
 * Tag chip that shows an InterestTag's display text inside a framed container and restyles itself
 * after every change. Each setter stores its input and then calls updateStyle. A selected chip
 * gets a blue background. Unselected, light style gives a gray frame with gray text, and the
 * default gives a plain frame with white text.
 */
package com.syledor.tapatalkpro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.InterestTag;
import com.melvodex.volvocarsclub.R;

public class CategoryTagView extends TagView {

    public InterestTag interestTag;
    public View containerView;
    public TextView titleView;
    public View rootView;
    public final Context context;
    public boolean lightStyle = false;

    public CategoryTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.category_tag_item_layout, this);
        containerView = rootView.findViewById(R.id.ob_tag_item_layout);
        titleView = rootView.findViewById(R.id.ob_tag_item_text);
    }

    @Override
    public InterestTag getInterestTag() {
        return interestTag;
    }

    public void setInterestTag(InterestTag interestTag) {
        this.interestTag = interestTag;
        updateStyle(false);

    }

    public void setInterestTag(String tagName) {
        interestTag = InterestTag.getTag(context, tagName);
        updateStyle(false);
    }

    /**
     * Redraws as unselected, so a chip shown as selected loses that state when the style changes.
     */
    public void setLightStyle(boolean useLightStyle){
        lightStyle = useLightStyle;
        updateStyle(false);
    }

    public void setSelect(boolean selected){
        updateStyle(selected);
    }

    @SuppressLint("ResourceAsColor")
    public final void updateStyle(boolean selected) {
        titleView.setText(interestTag.getTagDisplay());
        if(selected){
            containerView.setBackgroundResource(R.color.trendingtopic_logocolor_blue);
        }else{
            if(lightStyle){
                containerView.setBackgroundResource(R.drawable.bg_rectangle_frame_gray);
                titleView.setTextColor(getResources().getColor(com.melvodex.iap.R.color.text_gray_a8));
            } else {
                containerView.setBackgroundResource(R.drawable.bg_rectangle_frame);
                titleView.setTextColor(getResources().getColor(com.melvodex.iap.R.color.text_white));
            }
        }

    }
}
