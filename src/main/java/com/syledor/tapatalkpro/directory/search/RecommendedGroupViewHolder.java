/*
 * Styles one forum card row for a given GroupChannel. The channel decides the card's elevation,
 * whether the follow button is hidden or wired, the card border, and the colors and visibility of
 * the padding views around the card. All setup happens once in the constructor. Clicks on the row
 * and on the follow button reach the given OnItemClickListener through GroupItemClickListener. A
 * null channel gets none of the channel-specific styling.
 */
package com.syledor.tapatalkpro.directory.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.follow2.OnItemClickListener;
import compat.ColorCompat;
import app.util.AppUtil;

import com.melvodex.base.view.ForumCardView;
import com.melvodex.base.view.TkDividerView;
import com.melvodex.iap.R;

public final class RecommendedGroupViewHolder extends RecyclerView.ViewHolder {

    public final ForumCardView forumCard;

    public RecommendedGroupViewHolder(@NonNull View itemView, OnItemClickListener listener, GroupChannel channelType) {
        super(itemView);
        forumCard = itemView.findViewById(R.id.group);
        // Set for the five explore, search and category channels, which hide the follow button
        // instead of wiring it. The tip and profile channels leave it false and pass through the
        // switch unchanged.
        boolean agree = false;
        if (channelType != null) {
            switch (channelType) {
                case TK_EXPLORE_GROUP:
                case TK_SEARCH_GROUP:
                case TK_EXPLORE_FOLLOWING:
                case TK_SEARCH_FOLLOWING:
                case TK_CATEGORY:
                    itemView.setElevation(itemView.getContext().getResources().getDimension(com.melvodex.volvocarsclub.R.dimen.card_shadow_size));
                    agree = true;
                    break;
                case THREAD_FOLLOW_FORUM_TIP:
                case BLOG_FOLLOW_FORUM_TIP:
                case PROFILE:
            }
        }
        // Without a listener no clicks are wired, and the follow button keeps its default
        // visibility.
        if (listener != null) {
            if (agree) {
                forumCard.followButton.setVisibility(View.GONE);
            } else {
                forumCard.setOnClickListenerForFollowButton(new GroupItemClickListener(this, listener));
            }
            itemView.setOnClickListener(new GroupItemClickListener(this, listener));
        }
        if (GroupChannel.TK_SEARCH_GROUP.equals(channelType) || GroupChannel.TK_EXPLORE_GROUP.equals(channelType)) {
            itemView.setElevation(itemView.getContext().getResources().getDimension(com.melvodex.volvocarsclub.R.dimen.card_shadow_size));
        }
        // Profile and category rows raise the inner card itself rather than the row.
        if (GroupChannel.PROFILE.equals(channelType) || GroupChannel.TK_CATEGORY.equals(channelType)) {
            forumCard.setElevation(itemView.getContext().getResources().getDimension(com.melvodex.volvocarsclub.R.dimen.card_shadow_size));
        }
        // Forces the row to full width and content height, creating layout params when the
        // inflated view has none.
        if (itemView.getLayoutParams() != null) {
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
        }
        View topMask = itemView.findViewById(com.melvodex.volvocarsclub.R.id.padding_top);
        View bottomMask = itemView.findViewById(com.melvodex.volvocarsclub.R.id.padding_bottom);
        View bottomLine = itemView.findViewById(com.melvodex.volvocarsclub.R.id.padding_bottom_line);
        // The padding views match the screen background: light gray in the light theme, the dark
        // background color otherwise.
        if (AppUtil.isLightTheme(itemView.getContext())) {
            topMask.setBackgroundResource(R.color.background_gray_l);
            bottomMask.setBackgroundResource(R.color.background_gray_l);
            bottomLine.setBackgroundResource(R.color.background_gray_l);
        } else {
            topMask.setBackgroundResource(R.color.dark_bg_color);
            bottomMask.setBackgroundResource(R.color.dark_bg_color);
            bottomLine.setBackgroundResource(R.color.dark_bg_color);
        }
        // Only the blog tip shows both padding bands. Profile shows the bottom one here, but the
        // profile block below hides it again.
        if (GroupChannel.BLOG_FOLLOW_FORUM_TIP.equals(channelType)) {
            topMask.setVisibility(View.VISIBLE);
            bottomMask.setVisibility(View.VISIBLE);
        } else if (GroupChannel.PROFILE.equals(channelType)) {
            bottomMask.setVisibility(View.VISIBLE);
        }
        // A null channelType matches none of these checks.
        if (GroupChannel.TK_CATEGORY.equals(channelType) || GroupChannel.PROFILE.equals(channelType) || GroupChannel.TK_SEARCH_GROUP.equals(channelType)) {
            forumCard.applyCardBorder();
        }
        if (GroupChannel.PROFILE.equals(channelType)) {
            // For profile rows the top padding view is cast to TkDividerView, and its light and
            // dark colors are set to white and the dark background.
            TkDividerView divider = (TkDividerView) topMask;
            Context context = divider.context;
            divider.lightColor = ColorCompat.getColor(context, R.color.all_white);
            divider.darkColor = ColorCompat.getColor(context, R.color.dark_bg_color);
            if (AppUtil.isLightTheme(itemView.getContext())) {
                itemView.setBackgroundColor(itemView.getResources().getColor(R.color.all_white));
            } else {
                itemView.setBackgroundColor(itemView.getResources().getColor(R.color.dark_bg_color));
            }
            topMask.setVisibility(View.VISIBLE);
            bottomMask.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        }
    }

    public enum GroupChannel {
        TK_EXPLORE_FOLLOWING(-3), //The explore's followed list
        TK_EXPLORE_GROUP(-2), //The explore's group
        TK_CATEGORY(-1), //the category
        TK_SEARCH_FOLLOWING(0), //The search's followed list
        TK_SEARCH_GROUP(1), //search group
        PROFILE(2),
        THREAD_FOLLOW_FORUM_TIP(3),
        BLOG_FOLLOW_FORUM_TIP(4);

        private int value;

        GroupChannel(int value) {
            this.value = value;
        }

        /**
         * Compares by numeric value, and a null argument returns false. As an overload taking
         * GroupChannel, it is the one chosen for calls like
         * GroupChannel.PROFILE.equals(channelType). Each constant has a distinct value from -3 to
         * 4, so it matches only when both sides are the same constant.
         */
        public boolean equals(GroupChannel c) {
            return c != null && getValue() == c.getValue();
        }

        public int getValue() {
            return value;
        }
    }
}
