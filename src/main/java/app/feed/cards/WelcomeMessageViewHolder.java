/*
 * View holder for the welcome-message feed card. It sets the title to the welcome_message string,
 * gives the title bar its minimum height, and hands the more-action icon to
 * WelcomeMoreClickListener.
 */
package app.feed.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.LazyPostContentBuilder;
import app.feed.FeedActionHandler;
import app.util.DimenUtils;

import com.melvodex.volvocarsclub.R;

public final class WelcomeMessageViewHolder extends RecyclerView.ViewHolder {
    public final View titleView;
    public final View moreActionIcon;
    public final FrameLayout container;
    public LazyPostContentBuilder item;

    public WelcomeMessageViewHolder(View view, FeedActionHandler actionTarget) {
        super(view);
        this.titleView = view.findViewById(R.id.feed_card_title);
        this.moreActionIcon = view.findViewById(R.id.google_trending_group_moreaction_icon);
        // container is looked up with an id from the com.smaato.sdk R class, so the item layout
        // must define that id.
        this.container = (FrameLayout) view.findViewById(com.smaato.sdk.R.id.container);
        ((RelativeLayout) view.findViewById(R.id.feed_card_title)).setMinimumHeight(DimenUtils.getPixelSize(view.getContext(),R.dimen.card_title_without_avatar_min_height));

        ((TextView) view.findViewById(R.id.google_trending_group_title)).setText(com.melvodex.iap.R.string.welcome_message);
        // The whole item view is passed as the anchor, and the listener checks its context for
        // ForumActivity.
        this.moreActionIcon.setOnClickListener(new WelcomeMoreClickListener(this, view, actionTarget));

    }

}
