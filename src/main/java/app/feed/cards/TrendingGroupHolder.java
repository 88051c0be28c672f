/*
 * Shows a titled card with a nested grid of InterestTagBean items, with a placeholder shown until
 * data arrives. The constructor finds the views, wires the view-all, more and forum-icon clicks,
 * starts in the placeholder state and attaches a shared recycled view pool. Each bindData call
 * then builds a new FeedAdapter and grid layout and fills them from the list. Finally it hides the
 * header extras and sets the title to the uppercased explore string.
 */
package app.feed.cards;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import compat.ColorCompat;
import app.feed.SubscribeSytariaDiffCallback;
import app.follow2.AppUtils;
import app.listener.ParamClickListener;
import app.util.AppUtil;
import app.util.DebugLog;
import app.util.DimenUtils;
import app.util.ThemeDrawables;
import app.feed.FeedCardRecyclerAdapter.OnItemActionListener;
import app.feed.FeedCardRecyclerAdapter.OnViewAllListener;
import app.feed.FeedActionHandler;

import com.syledor.tapatalkpro.MelvodexApp;
import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.view.GridSpacingDecoration;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

public final class TrendingGroupHolder extends RecyclerView.ViewHolder {

    public static final int ITEM_TYPE = 0;

    public final CardActionCallback cardListener;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final TextView selectAllButton;
    public final View moreActionIcon;
    public final ImageView forumIcon;
    public final TextView subTitleView;
    public final View placeholderView;
    public final View blankView;
    public final ForumStatus forumStatus;


    /**
     * The constructor only prepares the card; no item data is shown until bindData is called.
     */
    public TrendingGroupHolder(View itemView, ForumStatus forumStatus, OnViewAllListener mOnViewAllListener, OnItemActionListener onItemActionListener, CardActionCallback cardActionCallback, FeedActionHandler feedActionHandler) {
        super(itemView);
        this.forumStatus = forumStatus;
        titleView = itemView.findViewById(R.id.google_trending_group_title);
        moreActionIcon = itemView.findViewById(R.id.google_trending_group_moreaction_icon);
        recyclerView = itemView.findViewById(R.id.layout_recommend_card_view_recyclerview);
        selectAllButton = itemView.findViewById(R.id.layout_recommend_card_view_selectall_btn);
        forumIcon = itemView.findViewById(com.melvodex.iap.R.id.forum_icon);
        subTitleView = itemView.findViewById(R.id.trending_title_sub_title);
        moreActionIcon.setVisibility(View.VISIBLE);
        cardListener = cardActionCallback;
        // The dark theme gets a white title and the light theme the dark text colour.
        titleView.setTextColor(AppUtil.isDarkThemeEnabled(itemView.getContext())
                ? ColorCompat.getColor(itemView.getContext(), com.melvodex.iap.R.color.all_white)
                : ColorCompat.getColor(itemView.getContext(), com.melvodex.iap.R.color.text_black_3b));
        selectAllButton.setText(com.melvodex.iap.R.string.view_all);
        // The view-all button and the more icon both use index 0, while the forum icon uses 1 with
        // the item-action listener.
        selectAllButton.setOnClickListener(new ItemClickListener(0, this, mOnViewAllListener));
        moreActionIcon.setOnClickListener(new ActionClickListener(0, this, feedActionHandler));

        forumIcon.setOnClickListener(new ParamClickListener(1, this, onItemActionListener));

        blankView = itemView.findViewById(R.id.layout_recommend_card_view_blankview);
        placeholderView = itemView.findViewById(R.id.placeholder_card);
        itemView.findViewById(com.melvodex.postlib.R.id.topPadding).setVisibility(View.GONE);
        itemView.findViewById(com.melvodex.postlib.R.id.bottomPadding).setVisibility(View.GONE);
        // The starting state shows only the placeholder; the list and the blank view stay hidden
        // until bindData has items.
        recyclerView.setVisibility(View.GONE);
        blankView.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);
        // The subtitle and forum icon show only when there is no forum status. bindData later
        // hides both in every case.
        if(forumStatus != null){
            subTitleView.setVisibility(View.GONE);
            forumIcon.setVisibility(View.GONE);
        }else {
            subTitleView.setVisibility(View.VISIBLE);
            forumIcon.setVisibility(View.VISIBLE);
        }
        // This linear layout with prefetch of five items is in place only until bindData, which
        // swaps in a grid layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setItemPrefetchEnabled(true);
        linearLayoutManager.setInitialPrefetchItemCount(5);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Share the recycled view pool: one common pool without a forum, one per forum otherwise
        if (forumStatus == null){
            recyclerView.setRecycledViewPool(ActionFlagsHolder.ActionFlagsHolderInstance.instance.selectedFlags);
        } else {
            recyclerView.setRecycledViewPool(ActionFlagsHolder.ActionFlagsHolderInstance.instance.getFlagsFor(forumStatus.getId()));
        }
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Each call builds a new adapter and grid layout, so the nested list is rebuilt on every bind
     * rather than updating the previous adapter.
     */
    public final void bindData(ArrayList<InterestTagBean> interestTagBeans) {
        ThemeDrawables.setTextColorForTheme(itemView.getContext(), selectAllButton);
        FeedAdapter feedAdapter = new FeedAdapter((Activity) itemView.getContext(), forumStatus, cardListener);
        // The column count comes from a resource, and the spacing decoration uses that same count
        // so the gaps line up with the grid columns.
        GridLayoutManager oLayoutManager = new GridLayoutManager(itemView.getContext(), itemView.getResources().getInteger(R.integer.teldara_columns));
        int spacingDp = DimenUtils.dpToPx(itemView.getContext(), 16);
        GridSpacingDecoration oItemDecoration = new GridSpacingDecoration();
        oItemDecoration.spanCount = itemView.getResources().getInteger(R.integer.teldara_columns);
        oItemDecoration.setSpacing(spacingDp);
        recyclerView.setLayoutManager(oLayoutManager);
        recyclerView.setAdapter(feedAdapter);
        // Old decorations are removed before the new one is added, so rebinding a recycled holder
        // does not stack extra spacing.
        AppUtils.clearItemDecorations(recyclerView);
        recyclerView.addItemDecoration(oItemDecoration);
        feedAdapter.forumStatus = null;
        // When the check on the list passes, the grid is shown and filled. Otherwise the
        // placeholder comes back.
        if (androidx.room.m_2.L(interestTagBeans)) {
            DebugLog.logVerbose("-----------------bind data start to bind " +  titleView.getText() + " data are " + interestTagBeans.toString());
            recyclerView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.VISIBLE);
            // The diff is computed against the adapter's current items before they are replaced,
            // and the result is then sent to the adapter as insert, remove and change events.
            ArrayList oldList = feedAdapter.getItems();
            DiffUtil.DiffResult oDiffResult = DiffUtil.calculateDiff(
                    new SubscribeSytariaDiffCallback(oldList, interestTagBeans, false));
            feedAdapter.getItems().clear();
            feedAdapter.addItems((ArrayList) interestTagBeans);
            oDiffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(feedAdapter));
            DebugLog.logVerbose("-----------------bind data diff  " + feedAdapter.hashCode() + " recycler is " + recyclerView.hashCode() + titleView.getText() + " data are " + interestTagBeans.toString());
        } else {
            DebugLog.logVerbose("-----------------bind data empty data " + titleView.getText());
            recyclerView.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.GONE);
        }
        // Whatever the branch chose, these lines hide the view-all button, more icon, forum icon,
        // subtitle and blank view, so after binding only the title and the grid or the placeholder
        // remain.
        selectAllButton.setVisibility(View.GONE);
        moreActionIcon.setVisibility(View.GONE);
        forumIcon.setVisibility(View.GONE);
        subTitleView.setVisibility(View.GONE);
        blankView.setVisibility(View.GONE);
        // The title is read from the application context and uppercased, so the string is looked
        // up in that context's locale.
        titleView.setText(MelvodexApp.instance.getApplicationContext().getString(com.melvodex.iap.R.string.explore).toUpperCase());
    }

}
