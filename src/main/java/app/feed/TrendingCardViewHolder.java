/*
 * Holds a trending card that lists notifications in a nested vertical RecyclerView backed by a
 * NotificationAdapter. The constructor looks up the header views, connects the view-all button,
 * the more icon and the forum icon to listeners, and starts the card showing only its placeholder.
 * Item events from the adapter come back through NotificationItemListener, which turns them into
 * card actions on the callback. seeMoreAction and moreAction are not set here, and until something
 * sets them the view-all and more-icon clicks do nothing.
 */
package app.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseActivity;
import app.feed.cards.ActionFlagsHolder;
import app.feed.cards.CardActionCallback;
import app.notification.NotificationAdapter;
import app.util.AppUtil;
import app.util.ThemeDrawables;
import compat.ColorCompat;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.volvocarsclub.R;

public final class TrendingCardViewHolder extends RecyclerView.ViewHolder {

    public final RecyclerView recyclerView;
    public final TextView selectAllButton;
    public final NotificationAdapter adapter;
    public final ImageView forumIcon;
    public final View blankView;
    public final View placeholderCard;
    public final TextView titleView;
    public final TextView subTitleView;
    public final View moreIconView;
    public final View feedCardTitleView;
    /**
     * Read at click time by MoreActionClickListener and SeeMoreActionClickListener; a null value
     * turns that click into a no-op.
     */
    public CardActionName seeMoreAction;
    public CardActionName moreAction;
    public final View dividerView;
    /**
     * Receives the card actions built by NotificationItemListener. It is the onItemListener
     * argument, so that listener type must also be a CardActionCallback.
     */
    public final CardActionCallback callback;

    public TrendingCardViewHolder(View itemView, ForumStatus forumStatus,
                              FeedCardRecyclerAdapter.OnViewAllListener onViewAllListener,
                              FeedCardRecyclerAdapter.OnItemActionListener onItemActionListener,
                              FeedCardRecyclerAdapter.OnRecommendItemListener onItemListener,
                              FeedActionHandler feedActionHandler) {
        super(itemView);
        int orientation = itemView.getContext().getResources().getConfiguration().orientation;
        titleView = itemView.findViewById(R.id.google_trending_group_title);
        moreIconView = itemView.findViewById(R.id.google_trending_group_moreaction_icon);
        recyclerView = itemView.findViewById(R.id.layout_recommend_card_view_recyclerview);
        selectAllButton = itemView.findViewById(R.id.layout_recommend_card_view_selectall_btn);
        forumIcon = itemView.findViewById(com.melvodex.iap.R.id.forum_icon);
        feedCardTitleView = itemView.findViewById(R.id.feed_card_title);
        subTitleView = itemView.findViewById(R.id.trending_title_sub_title);
        moreIconView.setVisibility(View.VISIBLE);
        dividerView = itemView.findViewById(R.id.google_trending_group_divider);
        callback = onItemListener;
        // The title color follows dark mode: white when it is on, dark text otherwise.
        titleView.setTextColor(AppUtil.isDarkThemeEnabled(itemView.getContext()) ?
                ColorCompat.getColor(itemView.getContext(), com.melvodex.iap.R.color.all_white) :
                ColorCompat.getColor(itemView.getContext(), com.melvodex.iap.R.color.text_black_3b));
        ThemeDrawables.setTextColorForTheme(itemView.getContext(), selectAllButton);
        selectAllButton.setText(com.melvodex.iap.R.string.view_all);
        // The view-all button reports seeMoreAction, the more icon reports moreAction, and the
        // forum icon reports only the adapter position.
        selectAllButton.setOnClickListener(new MoreActionClickListener(this, onViewAllListener));
        moreIconView.setOnClickListener(new SeeMoreActionClickListener(this, feedActionHandler));
        forumIcon.setOnClickListener(new PositionClickListener(this, onItemActionListener));
        blankView = itemView.findViewById(R.id.layout_recommend_card_view_blankview);
        placeholderCard = itemView.findViewById(R.id.placeholder_card);
        itemView.findViewById(com.melvodex.postlib.R.id.topPadding).setVisibility(View.GONE);
        itemView.findViewById(com.melvodex.postlib.R.id.bottomPadding).setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        blankView.setVisibility(View.GONE);
        // Only the placeholder shows at first. The nested list stays hidden, because no code here
        // makes it visible.
        placeholderCard.setVisibility(View.VISIBLE);
        // A card built with a forum status hides the subtitle and forum icon; without one, both
        // show.
        if (null != forumStatus) {
            subTitleView.setVisibility(View.GONE);
            forumIcon.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            forumIcon.setVisibility(View.VISIBLE);
        }

        // vertical orientation
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), 1, false);
        // Unlike the gallery card, this linear manager stays in use. Recycling on detach returns
        // rows to the pool, which may be shared with other cards.
        layoutManager.setRecycleChildrenOnDetach(true);
        layoutManager.setInitialPrefetchItemCount(5);
        recyclerView.setLayoutManager(layoutManager);
        // With no forum status the shared selectedFlags pool is used; otherwise the pool is looked
        // up by forum id.
        if (null == forumStatus) {
            recyclerView.setRecycledViewPool(ActionFlagsHolder
                    .ActionFlagsHolderInstance.instance.selectedFlags);
        } else {
            recyclerView.setRecycledViewPool(ActionFlagsHolder
                    .ActionFlagsHolderInstance.instance.
                    getFlagsFor(forumStatus.getId()));
        }
        // With nested scrolling off, scroll gestures move the outer feed.
        recyclerView.setNestedScrollingEnabled(false);

        // The context is cast to BaseActivity, so the item view needs such an activity. Building
        // the adapter with this holder's NotificationItemListener routes its item events back to
        // callback.
        adapter = new NotificationAdapter((BaseActivity)itemView.getContext(), "", null, forumStatus,
                new NotificationItemListener(this));

        recyclerView.setAdapter(adapter);
    }


}
