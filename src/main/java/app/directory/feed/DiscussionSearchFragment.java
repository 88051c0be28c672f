/*
 * Runs the discussion search for a query and pages in more results as the user scrolls. search
 * resets paging state and cancels running streams. An empty query empties the total-3 groups; any
 * other query shows placeholder cards, one per subscribed forum plus one for all forums, and then
 * fires two timed loads whose results GroupUpdateSubscriber merges into matching cards.
 * handleScrolled asks for the next page through SearchTask once the last visible row is in the
 * forum-less card, and LoadMoreSubscriber appends that page. searchPending, cleared by
 * ResponseMapper and LoadMoreSubscriber, stops scroll paging while a load is running.
 */
package app.directory.feed;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.SearchSession;
import app.api.SearchTask;
import app.thread2.ForumThreadOpener;
import app.util.DebugLog;
import app.util.KeyboardUtils;
import app.util.StringUtils;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.syledor.tapatalkpro.directory.search.TKSearchContainerActivity;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.forum.model.ExpandableGroup;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DiscussionSearchFragment extends SearchResultsFragment {

    public static final int DEFAULT_GROUP;

    /**
     * ResponseMapper and LoadMoreSubscriber take lastTimestamp from each response, and it is sent
     * with page in the next page request.
     */
    public long lastTimestamp;
    public String keyword;
    /**
     * hasMore must be true for scroll paging to start, and it is recomputed from the topics of the
     * latest response.
     */
    public boolean hasMore;
    public int     page;
    /**
     * Holds the session of the latest first-page load, and a new search marks its state cancelled
     * before dropping it.
     */
    public SearchSession loader;

    /**
     * True from a search or page request until its response is handled, and handleScrolled returns
     * early while it is set.
     */
    public boolean searchPending = false;
    public Subscription searchSubscription;
    public Subscription keywordSubscription;
    public Subscription loadMoreSubscription;

    public DiscussionSearchFragment() {
        keyword = "";
        page = 1;
    }

    @Override
    public final void search(String query) {
        // Nothing happens until onActivityCreated has created the adapter, so a query sent earlier
        // is dropped.
        if (adapter != null) {
            keyword = query;
            page = 1;
            searchActive = true;
            searchPending = true;
            loadingMore = false;
            loadedAll = false;
            lastTimestamp = 0L;
            hasMore = false;
            adapter.removeLoadingGroup();
            // Streams from the previous query are cancelled before new ones start, so their
            // results are not merged into the reset list.
            cancelSubscriptions();
            // For an empty query the cards already shown stay, but each group with total 3 loses
            // its children, and every group is expanded again.
            if (StringUtils.isEmpty(query)) {
                for (ExpandableGroup g : adapter.items) {
                    if (g.total == 3)
                        g.getItems().clear();
                }
                adapter.notifyDataSetChanged();
                for (int i = 0; i < adapter.items.size(); ++i)
                    adapter.expandableManager.expandGroup(i);
            } else {
                // SearchCardsBuilder runs on the io scheduler and emits one list of placeholder
                // groups. That list is handled on the main thread and dropped with the activity
                // lifecycle.
                keywordSubscription = Observable.create(new SearchCardsBuilder(this), Emitter.BackpressureMode.BUFFER)
                        .compose(activity.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                List<ExpandableGroup> list = (List<ExpandableGroup>) o;
                                // Ignore results of a query that is no longer current
                                if (keyword.equals(query)) {
                                    // The list is replaced only when m_2.G(list) is false. The
                                    // keyword group is put back at index 0 so header keywords stay
                                    // on top.
                                    if (!androidx.room.m_2.G(list)) {
                                        adapter.items.clear();
                                        adapter.items.add(adapter.keywordGroup);
                                        adapter.items.addAll(list);
                                        adapter.notifyDataSetChanged();
                                        adapter.expandableManager.expandAll();
                                    }
                                    final DiscussionSearchFragment that = DiscussionSearchFragment.this;
                                    final String keywordCopy = query;
                                    // The previous first-page session is marked cancelled before
                                    // SearchPageLoader creates a new one.
                                    if (loader != null) {
                                        if (loader.searchState != null)
                                            loader.searchState.cancelled = true;
                                        loader = null;
                                    }
                                    // Two ticks 100 ms apart, with values 0 and 1, each map
                                    // through SearchPageLoader to a separate request. flatMap
                                    // merges both streams, so GroupUpdateSubscriber receives
                                    // results in the order they arrive, and the stream ends when
                                    // the activity is destroyed.
                                    searchSubscription = Observable.interval(100, TimeUnit.MILLISECONDS)
                                            .take(2)
                                            .flatMap(new SearchPageLoader(that, keywordCopy))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                                            .subscribe(new GroupUpdateSubscriber(that));
                                }
                            }
                        });
            }
        }
    }

    /**
     * Each stream is unsubscribed only if it exists and is still live, so calling this again or
     * before any search has no effect.
     */
    public final void cancelSubscriptions() {
        if (keywordSubscription != null && !keywordSubscription.isUnsubscribed())
            keywordSubscription.unsubscribe();
        if (searchSubscription != null && !searchSubscription.isUnsubscribed())
            searchSubscription.unsubscribe();
        if (loadMoreSubscription != null && !loadMoreSubscription.isUnsubscribed())
            loadMoreSubscription.unsubscribe();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        cancelSubscriptions();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws every row when the fragment resumes, and nothing is reloaded.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public final void onChildClicked(View view, int groupPosition, int childPosition) {
        // Dispatch follows the clicked group's view type: a type 0 click is treated as a keyword,
        // and a type 3 child is either a Topic or a String placeholder.
        switch (adapter.getGroupItemViewType(groupPosition)) {

            case 0:
                clickOnTopicKeyword(groupPosition, childPosition);
                break;

            case 3:
                Object object = adapter.items.get(groupPosition).getItems().get(childPosition);
                if (object instanceof Topic) {
                    MelvodexTracker.getInstance().logEventValue("explore_discussion_result_click", "Type", "Discussion");
                    ForumThreadOpener.openTopicFromFeed(6, activity, (Topic) object, "search");
                } else if (object instanceof String) {
                    MelvodexTracker.getInstance().logEventValue("explore_discussion_result_click", "Type", "All");
                    ExpandableGroup group = adapter.items.get(groupPosition);
                    MelvodexForum forum = group.forum;
                    if (forum != null) {
                        Intent intent = new Intent(activity, ForumSearchActivity.class);
                        intent.putExtra("melvodex_forum_id", forum.getId());
                        intent.putExtra("extra_recommend", true);
                        intent.putExtra("extra_channel", "channel_global");
                        intent.putExtra("search_keyword", this.keyword);
                        activity.startActivity(intent);
                    }
                }
                break;
        }
    }

    private void clickOnTopicKeyword(int groupPosition, int childPosition) {
        // childPosition is looked up in keywordGroup itself, and groupPosition is not used.
        String keyword = adapter.keywordGroup.getItems().get(childPosition);
        // The keyword becomes the new query only when the host activity is a
        // TKSearchContainerActivity.
        if (activity instanceof TKSearchContainerActivity)
            ((TKSearchContainerActivity) activity).applyQuery(keyword, true);
    }

    @Override
    public final void handleScrollState(int newState) {
        // The keyboard is hidden as soon as scrolling starts, whether dragging or settling.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            if (activity instanceof TKSearchContainerActivity) {
                KeyboardUtils.hideKeyboard(getActivity(), ((TKSearchContainerActivity) activity).searchEditText);
            }
        }
    }

    @Override
    public final void handleScrolled(int dy) {
        if (searchPending)
            return;

        // Paging needs a downward scroll (dy > 0), a last response that set hasMore, and no load
        // already running.
        if (!loadingMore && !loadedAll && dy > 0 && hasMore) {
            // pos, index and endID all hold the last visible adapter position, and only index is
            // used to find its group.
            int groupID = -1,
                    pos = layoutManager.findLastVisibleItemPosition(),
                    index = pos,
                    endID = layoutManager.findLastVisibleItemPosition();

            if (index != -1)
                groupID = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandableManager.getExpandablePosition(index));

            // The group with total 3 and no forum is the all-forums card that SearchCardsBuilder
            // adds last, and it is the card that receives paged topics.
            boolean isMelvodexCard = adapter.items.get(groupID).total == 3
                    && adapter.items.get(groupID).forum == null;

            DebugLog.log(2, "TK-Search-Discussions",
                    "Last-Position: " + pos +
                            "\nGroup-position: " + groupID +
                            "\nIs-Melvodex-Card:" + isMelvodexCard);

            // Load the next page once the general results card is reached
            if (isMelvodexCard && adapter.items.get(groupID).getItems().size() > 1 && !searchPending) {
                // The contains check adds the loading row only once, even if a previous one is
                // still shown.
                if (!adapter.items.contains(adapter.loadingGroup)){
                    adapter.items.add(adapter.loadingGroup);
                    adapter.notifyDataSetChanged();
                }
                // Set before subscribing so further scroll events do not start another request,
                // and LoadMoreSubscriber clears it.
                searchPending = true;
                // Each page request gets a fresh SearchSession with the current keyword, page and
                // lastTimestamp.
                loadMoreSubscription = Observable.create(new SearchTask(new SearchSession(activity),
                        keyword, page, lastTimestamp), Emitter.BackpressureMode.BUFFER)
                        .subscribeOn(Schedulers.io())
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoadMoreSubscriber(this));
            }
        }
    }

    static {
        DEFAULT_GROUP = 0;
    }

}
