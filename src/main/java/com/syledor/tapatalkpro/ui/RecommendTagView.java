/*
 * Feed tag chip with an optional icon. setInterestTag shows the tag's display text and colors the
 * root, frame and text for a light or dark theme. It then loads the tag image with a themed
 * placeholder, or hides the icon. setShowImage only stores its flag, so it takes effect on the
 * next setInterestTag call. setInterestTagNOupdateUI swaps the tag without touching any view.
 */
package com.syledor.tapatalkpro.ui;

import app.forum.action.ImageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.InterestTag;
import com.melvodex.volvocarsclub.R;

import app.util.AppUtil;
import app.util.DimenUtils;

public class RecommendTagView extends TagView {

    public InterestTag interestTag;
    public ImageView iconView;
    public View rootView;
    public TextView textView;
    public View frameView;
    public final Context context;
    /**
     * Filled lazily on the first setInterestTag with 14 dp converted to pixels; 0 means not yet
     * computed.
     */
    public int iconSize = 0;

    public boolean showImage = true;

    public RecommendTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.tag_item_for_feed, this);
        iconView = rootView.findViewById(R.id.ob_tag_icon);
        frameView = rootView.findViewById(R.id.ob_tag_item_frame);
        textView = rootView.findViewById(R.id.ob_tag_item_text);
    }

    @Override
    public InterestTag getInterestTag() {
        return interestTag;
    }

    public void setInterestTag(InterestTag interestTag) {
        this.interestTag = interestTag;
        textView.setText(interestTag.getTagDisplay());
        if (iconSize == 0) {
            iconSize = DimenUtils.dpToPx(context, 14.0F);
        }

        // The light-colored styles are used in the light theme, and the dark ones in the dark
        // theme.
        if (AppUtil.isLightTheme(context)) {
            rootView.setBackgroundResource(com.melvodex.iap.R.color.all_white);
            frameView.setBackgroundResource(R.drawable.feed_trend_border);
            textView.setTextColor(getResources().getColor(com.melvodex.iap.R.color.text_gray_8e));
        } else {
            rootView.setBackgroundResource(R.color.background_gray_1c);
            frameView.setBackgroundResource(R.drawable.feed_trend_border_dark);
            textView.setTextColor(getResources().getColor(com.melvodex.iap.R.color.all_white));
        }
        // load the image with a placeholder
        if (showImage) {
            // Made visible again because an earlier call with showImage false may have set the
            // icon to GONE.
            iconView.setVisibility(VISIBLE);
            int defaultPlaceId = R.drawable.feed_trend_default_icon;
            // Placeholder choice follows the same theme rule as the backgrounds above.
            if (AppUtil.isDarkThemeEnabled(context)) {
                defaultPlaceId = R.drawable.feed_trend_default_icon_dark;
            }

            ImageLoader.loadImage(interestTag.getImgUrl(), iconView, defaultPlaceId);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    public void setInterestTagNOupdateUI(InterestTag interestTag) {
        // Text, colors and icon keep showing the previous tag, so getInterestTag can differ from
        // what is on screen.
        this.interestTag = interestTag;
    }

    /**
     * Stored only; nothing redraws until setInterestTag runs.
     */
    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }
}
