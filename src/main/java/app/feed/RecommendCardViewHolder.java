/*
 * Holds a gallery card in the feed. The card has a header with title, subtitle, forum icon and
 * action buttons, and below it a nested two-column staggered grid fed by a FeedAdapter. The
 * constructor wires the click listeners, hides the padding views and starts the card in its
 * placeholder state. bindData then fills the header from either an ad Slot or a
 * FeedRecommendDataModel and swaps the grid's items in with a DiffUtil pass. The grid takes its
 * RecycledViewPool from the ActionFlagsHolder instance: a per-forum pool looked up by forum id, or
 * the shared selectedFlags pool when no forum status is given.
 */
package app.feed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads.Slot;
import app.feed.cards.ActionFlagsHolder;
import app.feed.cards.FeedAdapter;
import app.forum.action.ImageLoader;
import app.forum2.GalleryItemDecoration;
import app.util.AppUtil;
import app.util.DebugLog;
import app.util.DimenUtils;
import app.util.ThemeDrawables;
import app.util.TimeUtils;
import compat.ColorCompat;

import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.List;

public final class RecommendCardViewHolder extends RecyclerView.ViewHolder {

    public final RecyclerView recyclerView;
    public final TextView selectAllButton;
    public final FeedAdapter adapter;
    public final ImageView forumIcon;
    public final View blankView;
    public final View placeholderCard;
    public final TextView titleView;
    public final TextView subTitleView;
    public final View moreIconView;
    public final View feedCardTitleView;
    /**
     * Set to the gallery actions on every bindData call; null before the first bind.
     */
    public CardActionName seeMoreAction;
    public CardActionName moreAction;
    public final View dividerView;
    /**
     * Configuration orientation seen at the last bind. bindData compares it with the current one
     * to tell a rotation apart from a plain rebind.
     */
    public int orientation;
    /**
     * Null when the card is not tied to a forum. It decides subtitle and icon visibility and which
     * view pool is used, and it is copied into the adapter on each bind.
     */
    public final ForumStatus forumStatus;

    public RecommendCardViewHolder(View itemView, ForumStatus forumStatus,
                            FeedCardRecyclerAdapter.OnViewAllListener onViewAllListener,
                            FeedCardRecyclerAdapter.OnItemActionListener onItemActionListener,
                            FeedCardRecyclerAdapter.OnRecommendItemListener onItemListener,
                            FeedActionHandler feedActionHandler) {
        super(itemView);
        this.forumStatus = forumStatus;
        orientation = itemView.getContext().getResources().getConfiguration().orientation;
        titleView = itemView.findViewById(R.id.google_trending_group_title);
        moreIconView = itemView.findViewById(R.id.google_trending_group_moreaction_icon);
        recyclerView = itemView.findViewById(R.id.layout_recommend_card_view_recyclerview);
        selectAllButton = itemView.findViewById(R.id.layout_recommend_card_view_selectall_btn);
        forumIcon = itemView.findViewById(com.melvodex.iap.R.id.forum_icon);
        feedCardTitleView = itemView.findViewById(R.id.feed_card_title);
        subTitleView = itemView.findViewById(R.id.trending_title_sub_title);
        moreIconView.setVisibility(View.VISIBLE);
        dividerView = itemView.findViewById(R.id.google_trending_group_divider);
        // Title color follows the theme: dark text on a light theme, white otherwise.
        titleView.setTextColor(AppUtil.isLightTheme(itemView.getContext()) ?
                ColorCompat.getColor(itemView.getContext(), com.melvodex.iap.R.color.text_black_3b) :
                ColorCompat.getColor(itemView.getContext(), com.melvodex.iap.R.color.all_white));
        selectAllButton.setText(com.melvodex.iap.R.string.view_all);
        // The bottom padding reuses gallery_card_padding_start; no separate bottom dimension is
        // read.
        recyclerView.setPadding(
                DimenUtils.getPixelSize(itemView.getContext(), R.dimen.gallery_card_padding_start),
                DimenUtils.getPixelSize(itemView.getContext(), R.dimen.gallery_card_padding_top),
                DimenUtils.getPixelSize(itemView.getContext(), R.dimen.gallery_card_padding_end),
                DimenUtils.getPixelSize(itemView.getContext(), R.dimen.gallery_card_padding_start)
        );
        // The listeners are attached once here, and each one gets this holder.
        selectAllButton.setOnClickListener(new CardActionClickListener(this, onViewAllListener));
        moreIconView.setOnClickListener(new CardActionGuardListener(this, feedActionHandler));
        forumIcon.setOnClickListener(new CardPositionClickListener(this, onItemActionListener));
        blankView = itemView.findViewById(R.id.layout_recommend_card_view_blankview);
        placeholderCard = itemView.findViewById(R.id.placeholder_card);
        // Until bindData receives data, only the placeholder shows: the grid and the blank view
        // are hidden, and so are the layout's top and bottom padding views.
        itemView.findViewById(com.melvodex.postlib.R.id.topPadding).setVisibility(View.GONE);
        itemView.findViewById(com.melvodex.postlib.R.id.bottomPadding).setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        blankView.setVisibility(View.GONE);
        placeholderCard.setVisibility(View.VISIBLE);
        // A card built with a forum status hides the subtitle and forum icon. Without one, both
        // show, though bindData hides the icon again for Slot data.
        if (null != forumStatus) {
            subTitleView.setVisibility(View.GONE);
            forumIcon.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            forumIcon.setVisibility(View.VISIBLE);
        }
        // vertical orientation
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), 1, false);
        // Recycling children on detach hands their views back to the pool when the RecyclerView
        // leaves the window. This matters here because the pool comes from a shared holder.
        layoutManager.setRecycleChildrenOnDetach(true);
        // When this list sits inside the outer feed, five of its items are prefetched ahead of
        // time.
        layoutManager.setInitialPrefetchItemCount(5);
        recyclerView.setLayoutManager(layoutManager);
        // With no forum status the shared selectedFlags pool is used; otherwise the pool is looked
        // up by forum id, so cards for the same forum draw from one pool.
        if (null == forumStatus) {
            recyclerView.setRecycledViewPool(ActionFlagsHolder
                    .ActionFlagsHolderInstance.instance.selectedFlags);
        } else {
            recyclerView.setRecycledViewPool(ActionFlagsHolder
                    .ActionFlagsHolderInstance.instance.
                    getFlagsFor(forumStatus.getId()));
        }
        // This two-span vertical grid replaces the LinearLayoutManager set above. The grid is what
        // the card lays out with, so the linear manager's recycle and prefetch settings do not
        // apply to it.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // With nested scrolling off, scroll gestures move the outer feed rather than this inner
        // grid.
        recyclerView.setNestedScrollingEnabled(false);
        // The gallery spacing is added only when the RecyclerView has no decoration yet, so the
        // same view never stacks a second one.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.addItemDecoration(new GalleryItemDecoration(itemView.getContext()));
        }
        // The item view's context is cast to Activity, so the view must be inflated with an
        // Activity context.
        adapter = new FeedAdapter((Activity)itemView.getContext(), forumStatus, onItemListener);

        recyclerView.setAdapter(adapter);
    }

    public final void bindData(Object o) {
        // The theme color of the view-all button and the divider's visibility are applied again on
        // every bind.
        ThemeDrawables.setTextColorForTheme(itemView.getContext(), selectAllButton);
        itemView.findViewById(R.id.divider_above_view_all_btn).setVisibility(View.VISIBLE);

        // The result is passed to the diff callback. The stored orientation is updated right away,
        // so only the first bind after a rotation sees true.
        boolean hasDiffWithScreenOrientation = orientation !=
                itemView.getContext().getResources().getConfiguration().orientation;
        if (hasDiffWithScreenOrientation) {
            orientation = itemView.getContext().getResources().getConfiguration().orientation;
        }
        moreAction = CardActionName.TrendingCard_Feed_ForumFeed_Gallery_MoreAction;
        seeMoreAction = CardActionName.TrendingCard_Feed_ForumFeed_Gallery_SeeMoreAction;

        List<Object> newData = null;
        // For a Slot, the payload must be a list of items. The title is the fixed gallery string
        // and the icon is hidden, while the subtitle keeps its current text.
        if (o instanceof Slot) {
            Slot slot = (Slot) o;
            newData = (List<Object>) slot.payload;
            titleView.setText(itemView.getContext().getString(com.melvodex.iap.R.string.upper_gallery));
            forumIcon.setVisibility(View.GONE);
        } else if (o instanceof FeedRecommendDataModel) {
            FeedRecommendDataModel payload = (FeedRecommendDataModel) o;
            ArrayList dataList = payload.getDataList();
            titleView.setText(payload.getForumName());

            // startTime and endTime go through the same date formatter as today's date, which is
            // built from Unix seconds as a string.
            String start = payload.startTime;
            String endTime = payload.endTime;
            String today = TimeUtils.formatUnixDate(String.valueOf(System.currentTimeMillis() / 1000));
            String startDate = TimeUtils.formatUnixDate(start);
            String endDate = TimeUtils.formatUnixDate(endTime);
            // The same start and end both on today become the "today" label. Different dates
            // become time_to_time, with endDate given first and startDate second. The same date on
            // another day stays as that single date. For example, dates of 3 and 5 fill
            // time_to_time with 5, then 3.
            if (today.equals(startDate) && today.equals(endDate)) {
                startDate = itemView.getContext().getString(com.melvodex.iap.R.string.today);
            } else if (!startDate.equals(endDate)) {
                startDate = itemView.getContext().getString(com.melvodex.iap.R.string.time_to_time, endDate, startDate);
            }
            String upperGalleryMoreTitle = itemView.getContext().getString(com.melvodex.iap.R.string.upper_gallery_more, startDate);

            subTitleView.setText(upperGalleryMoreTitle);
            if (payload.getFlogo().contains("drawable://")) {
                forumIcon.setImageResource(R.drawable.melvodex_trending);
            } else {
                ImageLoader.loadLetterAvatar(payload.getForumName(), payload.getFlogo(), forumIcon,
                        ThemeDrawables.pickThemeValue(itemView.getContext(),
                                com.melvodex.iap.R.drawable.melvodex_icon_gray,
                                com.melvodex.iap.R.drawable.melvodex_icon_gray_dark));
            }
            newData = (List<Object>) dataList;
        }
        if (null != adapter) {
            // Keeps the adapter's forum status in line with this holder's, since the two are built
            // together and forumStatus is final here.
            adapter.forumStatus = forumStatus;
        }
        // This check chooses between showing the grid and returning to the placeholder; when o is
        // neither type, newData is still null at this point.
        if (androidx.room.m_2.L(newData)) {
            DebugLog.logVerbose("-----------------bind data start to bind " + titleView.getText() + " data are " + newData.toString());
            recyclerView.setVisibility(View.VISIBLE);
            placeholderCard.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.VISIBLE);
            // calculateDiff runs before the clear, while the adapter still holds the old items.
            ArrayList<Object> oldDataList = adapter.getItems();
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SubscribeSytariaDiffCallback<>(oldDataList,
                    newData, hasDiffWithScreenOrientation));
            adapter.getItems().clear();
            // newData must really be an ArrayList, or this cast throws. dispatchUpdatesTo comes
            // after the swap, so the adapter's notifications describe its new contents.
            adapter.addItems((ArrayList<Object>) newData);
            diffResult.dispatchUpdatesTo(adapter);
            DebugLog.logVerbose("-----------------bind data diff  " + adapter.hashCode() + " recycler is " + recyclerView.hashCode() + titleView.getText() + " data are " + newData.toString());
        } else {
            DebugLog.logVerbose("-----------------bind data empty data " + titleView.getText());
            // With no data, the card goes back to the placeholder and the view-all button is
            // hidden; the blank view is never shown.
            recyclerView.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.GONE);
            placeholderCard.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.GONE);
        }
    }
}
