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

/**
 * Card holding a nested horizontal-or-vertical list of recommendations, with view-all, more and
 * icon actions; starts showing a placeholder until data arrives.
 */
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
     * These actions are set by the caller after construction; the listeners read them at click
     * time.
     */
    public CardActionName viewAllAction;
    public CardActionName joinAction;
    public CardActionName moreAction;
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
        titleText.setTextColor(AppUtil.isDarkThemeEnabled(view.getContext())? ColorCompat.getColor(view.getContext(), com.melvodex.iap.R.color.text_black_3b) :ColorCompat.getColor (view.getContext(), com.melvodex.iap.R.color.all_white));
        ThemeDrawables.setTextColorForTheme(view.getContext(),selectAllButton);
        selectAllButton.setText(com.melvodex.iap.R.string.view_all);
        selectAllButton.setOnClickListener(new CardClickListener(this, onViewAllListener));
        moreActionIcon.setOnClickListener(new MoreActionClickListener2(this, feedCardRecyclerAdapter));
        forumIcon.setOnClickListener(new ItemClickListener2(this, onJoinActionListener));
        blankView = view.findViewById(R.id.layout_recommend_card_view_blankview);
        placeholderView = view.findViewById(R.id.placeholder_card);

        view.findViewById(com.melvodex.postlib.R.id.topPadding).setVisibility(View.GONE);
        view.findViewById(com.melvodex.postlib.R.id.bottomPadding).setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        blankView.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);

        // With a forum status the subtitle and forum icon are hidden; the icon click action only
        // applies without one.
        if (forumStatus5!=null){
            subTitleText.setVisibility(View.GONE);
            forumIcon.setVisibility(View.GONE);
        }else {
            subTitleText.setVisibility(View.VISIBLE);
            forumIcon.setVisibility(View.VISIBLE);
        }

        view.getContext();
        // Linear list with orientation value 1, and prefetch count 5 set on the manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        linearLayoutManager.C = true;
        linearLayoutManager.F0();
        linearLayoutManager.G = 5;
        this.recyclerView.setLayoutManager(linearLayoutManager);

        // Lists without a forum share one view pool; each forum id gets its own pool.
        if (forumStatus5 == null) {
            recyclerView.setRecycledViewPool(RecyclerViewPoolManager.RecycledPoolHolder.INSTANCE.sharedPool);
        } else {
            recyclerView.setRecycledViewPool(RecyclerViewPoolManager.RecycledPoolHolder.INSTANCE.getPool(forumStatus5.getId()));
        }

        // Nested scrolling is off so the inner list does not compete with the outer feed.
        recyclerView.setNestedScrollingEnabled(false);
        // The hosting context must be an Activity or this cast throws.
        Activity activity = (Activity) view.getContext();
        adapter = new FeedAdapter(activity, forumStatus5, onRecommendItemListener);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Non-empty data replaces the adapter's items and dispatches a diff; otherwise the placeholder
     * is shown again.
     */
    public void bindData(List<Object> data, ForumStatus forumStatus5, FeedAdapter adapter) {

        adapter.forumStatus5 = forumStatus5;
        if (androidx.room.m_2.L(data)){
            DebugLog.logVerbose("-----------------bind data start to bind "+ titleText.getText() +" data are "+data.toString());
            this.recyclerView.setVisibility(View.VISIBLE);
            this.placeholderView.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.VISIBLE);

            // The diff is computed against the old items before they are cleared, since it needs
            // both lists.
            final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new SubscribeSytariaDiffCallback<>(adapter.getItems(), data, false));
            adapter.getItems().clear();
            adapter.addItems((ArrayList)data);

            AdapterListUpdateCallback callback = new AdapterListUpdateCallback(adapter);
            BatchingListUpdateCallback batchingCallback;
            if ((Object) callback instanceof BatchingListUpdateCallback) {
                batchingCallback = (BatchingListUpdateCallback) (Object) callback;
            } else {
                batchingCallback = new BatchingListUpdateCallback(callback);
            }

            // replay the diff on the adapter, walking the matched runs from the end of both lists
            final ArrayList<DiffUtil.PostponedUpdate> postponedUpdates = new ArrayList<>();
            // Walks matched runs from the end so earlier positions stay valid while removals and
            // inserts are applied.
            int posNewOld = result.a.size() - 1;
            int posOld = result.e;
            int posNew = result.f;
            for (; posNewOld >= 0; posNewOld--) {
                DiffUtil.f_2 snake = result.a.get(posNewOld);
                final int snakeSize = snake.c;
                final int endX = snake.a + snakeSize;
                final int endY = snake.b + snakeSize;
                final boolean removeTracking = result.g;
                final DiffUtil.Callback mCallback = result.d;
                // Items between this run's end and the previous run's start in the old list were
                // removed or moved.
                if (endX < posOld) {
                    final int deletionCount = posOld - endX;

                    if (!removeTracking) {
                        batchingCallback.b(endX, deletionCount);
                    } else {
                        for (int pos = deletionCount - 1; pos >= 0; pos--) {
                            final int itemPos = endX + pos;
                            // The low five bits hold the item's status; the higher bits hold a
                            // move id.
                            int status = result.b[itemPos] & 31;
                            switch (status) {
                                case 0:
                                    batchingCallback.b(itemPos, 1);
                                    for (DiffUtil.PostponedUpdate update : postponedUpdates) {
                                        // Each plain removal shifts pending move targets one slot
                                        // up.
                                        update.b--;
                                    }
                                    break;
                                case 4:
                                case 8:
                                    final int updateId = result.b[itemPos] >> 5;
                                    DiffUtil.PostponedUpdate update = DiffUtil.DiffResult.b(
                                            updateId, postponedUpdates, false);
                                    batchingCallback.d(itemPos, update.b - 1);
                                    if (status == 4) {
                                        mCallback.getClass();
                                        batchingCallback.c(update.b - 1, 1, null);
                                    }
                                    break;
                                case 16:
                                    // A move whose other end is not reached yet is parked until
                                    // its partner shows up.
                                    postponedUpdates.add(new DiffUtil.PostponedUpdate(itemPos, itemPos, true));
                                    break;
                                default:
                                    throw new IllegalStateException(
                                            "unknown flag for pos " + itemPos + " "
                                                    + Long.toBinaryString(status));
                            }
                        }
                    }
                }
                // Items in the new list between this run's end and the previous run's start were
                // inserted or moved in.
                if (endY < posNew) {
                    final int insertionCount = posNew - endY;

                    if (!removeTracking) {
                        // Inserts are reported at the old-list index endX, matching the old
                        // positions being walked.
                        batchingCallback.a(endX, insertionCount);
                    } else {
                        for (int pos = insertionCount - 1; pos >= 0; pos--) {
                            final int itemPos = endY + pos;
                            int status = result.c[itemPos] & 31;
                            switch (status) {
                                case 0:
                                    batchingCallback.a(endX, 1);
                                    for (DiffUtil.PostponedUpdate update : postponedUpdates) {
                                        update.b++;
                                    }
                                    break;
                                case 4:
                                case 8:
                                    final int updateId = result.c[itemPos] >> 5;
                                    DiffUtil.PostponedUpdate update = DiffUtil.DiffResult.b(
                                            updateId, postponedUpdates, true);
                                    batchingCallback.d(update.b, endX);
                                    if (status == 4) {
                                        mCallback.getClass();
                                        batchingCallback.c(endX, 1, null);
                                    }
                                    break;
                                case 16:
                                    postponedUpdates.add(new DiffUtil.PostponedUpdate(itemPos, endX, false));
                                    break;
                                default:
                                    throw new IllegalStateException(
                                            "unknown flag for pos " + itemPos + " "
                                                    + Long.toBinaryString(status));
                            }
                        }
                    }
                }
                for (int i = snakeSize - 1; i >= 0; i--) {
                    // Status 2 inside a matched run marks an item whose content changed in place.
                    if ((result.b[snake.a + i] & 31) == 2) {
                        mCallback.getClass();
                        batchingCallback.c(snake.a + i, 1, null);
                    }
                }
                posOld = snake.a;
                posNew = snake.b;
            }
            // Flushes batched updates; without it the last batch never reaches the adapter.
            batchingCallback.e();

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
