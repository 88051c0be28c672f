/*
 * View holder for a recommend card: a titled section holding a nested vertical RecyclerView, a
 * view-all button and a more-action icon. The constructor wires the view-all, more-action and
 * forum-icon clicks, starts in placeholder state, and builds the inner list with a shared recycled
 * view pool and its own FeedAdapter. bindData later replaces an adapter's items with new data,
 * diffing old against new, or falls back to the placeholder.
 */
package app.feed.cards;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import compat.ColorCompat;
import app.feed.SubscribeSytariaDiffCallback;
import app.feed.FeedCardRecyclerAdapter.OnItemActionListener;
import app.feed.FeedCardRecyclerAdapter.OnRecommendItemListener;
import app.feed.FeedCardRecyclerAdapter.OnViewAllListener;
import app.feed.FeedActionHandler;
import app.util.AppUtil;
import app.util.DebugLog;
import app.util.ThemeDrawables;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.List;

public final class RecommendCardViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleText;
    public final TextView subTitleText;
    public final ImageView forumIcon;
    public final View moreActionIcon;
    public final View dividerView;
    public final TextView selectAllButton;
    public final RecyclerView recyclerView;
    public final View placeholderView;
    public final View blankView;
    public final View cardTitle;

    /**
     * The constructor leaves these action names unset; RecommendMoreActionClickListener sends
     * moreAction only once it is non-null.
     */
    public CardActionName viewAllAction;
    public CardActionName joinAction;
    public CardActionName moreAction;
    /**
     * May be null; null and non-null choose different subtitle and icon visibility and a different
     * view pool below.
     */
    public final ForumStatus forumStatus;
    public final FeedAdapter adapter;

    public RecommendCardViewHolder(View view,
                                   ForumStatus forumStatus5,
                                   final OnViewAllListener onViewAllListener,
                                   final OnItemActionListener onJoinActionListener,
                                   OnRecommendItemListener onRecommendItemListener,
                                   final FeedActionHandler feedCardRecyclerAdapter) {
        super(view);
        this.forumStatus = forumStatus5;
        int orientation = view.getContext().getResources().getConfiguration().orientation;

        titleText = (TextView) view.findViewById(R.id.google_trending_group_title);
        moreActionIcon = view.findViewById(R.id.google_trending_group_moreaction_icon);
        recyclerView = (RecyclerView) view.findViewById(R.id.layout_recommend_card_view_recyclerview);
        selectAllButton = (TextView) view.findViewById(R.id.layout_recommend_card_view_selectall_btn);
        forumIcon = (ImageView) view.findViewById(com.melvodex.iap.R.id.forum_icon);
        cardTitle = view.findViewById(R.id.feed_card_title);
        subTitleText = (TextView) view.findViewById(R.id.trending_title_sub_title);
        moreActionIcon.setVisibility(View.VISIBLE);
        dividerView = view.findViewById(R.id.google_trending_group_divider);
        // Title text is white in dark theme and text_black_3b otherwise; it is set once here, and
        // bindData does not change it.
        titleText.setTextColor(AppUtil.isDarkThemeEnabled(view.getContext())? ColorCompat.getColor(view.getContext(), com.melvodex.iap.R.color.all_white) :ColorCompat.getColor (view.getContext(), com.melvodex.iap.R.color.text_black_3b));
        ThemeDrawables.setTextColorForTheme(view.getContext(),selectAllButton);
        selectAllButton.setText(com.melvodex.iap.R.string.view_all);
        selectAllButton.setOnClickListener(new CardClickListener(this, onViewAllListener));
        moreActionIcon.setOnClickListener(new RecommendMoreActionClickListener(this, feedCardRecyclerAdapter));
        forumIcon.setOnClickListener(new ForumIconClickListener(this, onJoinActionListener));
        blankView = view.findViewById(R.id.layout_recommend_card_view_blankview);
        placeholderView = view.findViewById(R.id.placeholder_card);

        // The card starts in loading state: padding views, inner list and blank view are hidden
        // and the placeholder is shown until bindData receives data.
        view.findViewById(com.melvodex.postlib.R.id.topPadding).setVisibility(View.GONE);
        view.findViewById(com.melvodex.postlib.R.id.bottomPadding).setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        blankView.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);

        // With a ForumStatus the subtitle and forum icon are hidden; without one both show, so the
        // forum icon can only be clicked on null-status cards.
        if (forumStatus5!=null){
            subTitleText.setVisibility(View.GONE);
            forumIcon.setVisibility(View.GONE);
        }else {
            subTitleText.setVisibility(View.VISIBLE);
            forumIcon.setVisibility(View.VISIBLE);
        }

        view.getContext();
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed. Recycling children on
        // detach returns the rows to the pool when the inner list leaves the window. Five items
        // are prefetched while this list is nested in a scrolling parent.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), 1, false);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        linearLayoutManager.setInitialPrefetchItemCount(5);
        this.recyclerView.setLayoutManager(linearLayoutManager);

        // Cards without a forum share ActionFlagsHolder's selectedFlags pool; cards with one use
        // the pool getFlagsFor returns for that forum id, so row views are reused across cards
        // sharing a pool.
        if (forumStatus5 == null) {
            recyclerView.setRecycledViewPool(ActionFlagsHolder.ActionFlagsHolderInstance.instance.selectedFlags);
        } else {
            recyclerView.setRecycledViewPool(ActionFlagsHolder.ActionFlagsHolderInstance.instance.getFlagsFor(forumStatus5.getId()));
        }

        recyclerView.setNestedScrollingEnabled(false);
        // The view's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) view.getContext();
        adapter = new FeedAdapter(activity, forumStatus5, onRecommendItemListener);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Works on the adapter passed in, which need not be this.adapter, and first points it at the
     * given ForumStatus.
     */
    public void bindData(List<Object> data, ForumStatus forumStatus5, FeedAdapter adapter) {

        adapter.forumStatus = forumStatus5;
        // When androidx.room.m_2.L accepts data, the list is shown and updated; otherwise the
        // placeholder returns and the list, view-all button and blank view are hidden.
        if (androidx.room.m_2.L(data)){
            DebugLog.logVerbose("-----------------bind data start to bind "+ titleText.getText() +" data are "+data.toString());
            this.recyclerView.setVisibility(View.VISIBLE);
            this.placeholderView.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.VISIBLE);

            // The diff compares the adapter's current items with data before they are cleared;
            // clearing first would diff against an empty list and make every row look new.
            final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new SubscribeSytariaDiffCallback<>(adapter.getItems(), data, false));
            adapter.getItems().clear();
            adapter.addItems((ArrayList)data);

            // Dispatching after the items are replaced makes the adapter's change notifications
            // line up with its new contents.
            result.dispatchUpdatesTo(adapter);

            DebugLog.logVerbose("-----------------bind data diff  "+adapter.hashCode() +" recycler is "+ recyclerView.hashCode()+titleText.getText() +" data are "+data.toString());
        }else {
            DebugLog.logVerbose("-----------------bind data empty data " + titleText.getText());
            this.recyclerView.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.GONE);
            this.placeholderView.setVisibility(View.VISIBLE);
            this.blankView.setVisibility(View.GONE);
        }

    }

}
