/*
 * Drives the topic and title search tab of the forum search screen. With no keyword it shows
 * recent searches. Otherwise loadNormalPage or loadAdvancedPage builds a request, and
 * subscribeResults applies each TopicPage to the adapter, advances the page counter and flags the
 * last page. The fields keyword, lastKeyword, page, nextCursor, keepPaging, newQuery and loading
 * are shared with the base fragment. Together they decide whether a load is skipped, appended or
 * starts fresh. Moderation events edit the adapter's item list in place.
 */
package app.forum.userpicker;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.syledor.tapatalkpro.util.AdvancesearchContrast;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;
import com.melvodex.volvocarsclub.R;

import app.analytics.Analytics;
import app.ads.TopicPage;
import app.feed.FeedCardActions;
import app.follow2.OnItemClickListener;
import app.thread2.ForumThreadOpener;
import app.util.RequestParams;
import app.util.StringUtils;
import moderation.TopicModerator;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class TopicSearchFragment extends SearchResultFragment {

    public TopicSearchAdapter adapter;
    public static final int FIRST_PAGE = 0;

    /**
     * The search type is kept for loadAdvancedPage and analytics: type 2 searches titles only, and
     * any other value is logged as "Topic".
     */
    public static TopicSearchFragment newInstance(int searchType, String sytariaId, String threadId) {
        TopicSearchFragment fragment = new TopicSearchFragment();
        fragment.searchType = searchType;
        new ArrayList<>();
        fragment.sytariaId = sytariaId;
        fragment.threadId = threadId;

        return fragment;
    }

    @Override
    public final void showSearchResults(ArrayList results) {
        hideLoading();
        adapter.updateSearchEntries(results);
    }

    @Override
    public final void showFootLoading() {
        adapter.clearItems();
    }

    @Override
    public final void showSearchError(int index) {
        adapter.removeErrorViewItem(index);
    }

    @Override
    public final void onCardAction(CardActionName actionType, Topic topic) {
        switch (actionType) {

            case DiscussionCard_ReplyArea_OpenProfileAction:
            case DiscussionCard_UserHeaderIconClickAction:
                // Falls back to the display name when the author name is null.
                String authorName = topic.getAuthorName() != null ? topic.getAuthorName() : topic.getAuthorDisplayName();
                FeedCardActions.openForumProfile(searchActivity, authorName, topic.getAuthorId(), topic.getIconUrl(), forumStatus.melvodexForum);

                // Records which tab produced the click: "Title" for search type 2, "Topic"
                // otherwise.
                MelvodexTracker.getInstance().logEventValue("Forum Search: Search Result Click", "Type", searchType!=2? "Topic":"Title");

                break;
            case DiscussionCard_ItemClickAction:
            case DiscussionCard_ReplyArea_ClickAction:
                ForumThreadOpener.openTopic(searchActivity, topic, forumStatus, "search", 4);
                MelvodexTracker.getInstance().logEventValue("Forum Search: Search Result Click", "Type", searchType!=2? "Topic":"Title");
                break;
            case DiscussionCard_MoreAction:
                FeedCardActions.showForumCard(searchActivity, adapter, forumStatus, topic);
                break;
        }
    }

    @Override
    public final void showNoResults() {
        // Called before createAdapter may have run, so a null adapter is tolerated.
        if (adapter != null)
            adapter.clearHistoryEntries();
    }

    @Override
    public final void loadAdvancedPage(final int searchType) {
        if (StringUtils.isEmpty(keyword)) {
            showSearchHistory();
            loading = false;
            return;
        }else {
            // A repeat of the last keyword that is not a paging request is skipped, so
            // re-submitting the same text doesn't reload; an empty newQuery result clears the
            // history rows.
            if (keyword.equals(lastKeyword) && !keepPaging) {
                if (adapter.getItemCount() != 0 && newQuery) {
                    showNoResults();
                }
                loading = false;
                return;
            }
        }
        lastKeyword = keyword;
        hideLoading();
        recyclerView.setFootViewVisible(true);
        // A new query that isn't paging wipes everything, while a non-paging reload clears only
        // the search rows; paging keeps existing rows so results append.
        if (newQuery && !keepPaging) {
            adapter.clearItems();
        } else {
            if (!keepPaging) {
                adapter.clearSearchEntries();
            }
        }

        AdvancesearchContrast contrast = new AdvancesearchContrast();
        // Only types 0 (full content) and 2 (titles only) send a request; any other type leaves
        // the list cleared with no load.
        switch (searchType){
            case 0:
                contrast.SHOWPOSTS = false;
                contrast.TITLEONLY = false;
                subscribeResults(buildRequest(contrast));
                break;
            case 2:
                contrast.SHOWPOSTS = false;
                contrast.TITLEONLY = true;
                subscribeResults(buildRequest(contrast));

                break;
        }
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        OnItemClickListener itemClickListener = new OnItemClickListener(){
            @Override
            public void onItemClick(int position, View view) {
                // Ignores clicks on rows already removed or not yet laid out.
                if (position == RecyclerView.NO_POSITION)
                    return;

                if (TopicSearchFragment.this.adapter.getItemViewType(position)== TopicSearchAdapter.VIEW_TYPE_CLEAR_HISTORICAL) {
                    searchActivity.clearHistory();
                    adapter.clearHistoryEntries();
                    adapter.notifyDataSetChanged();
                } else if (TopicSearchFragment.this.adapter.getItemViewType(position) == TopicSearchAdapter.VIEW_TYPE_SEARCH_HISTORY) {
                    // Keyword is updated before the activity restores it, so the next load sees
                    // the history entry as the current query.
                    String selectedKeyword = (String) adapter.itemList.get(position);
                    keyword = selectedKeyword;
                    searchActivity.restoreKeyword(selectedKeyword);
                    ForumSearchActivity.searchSubmitted = true;
                }
            }
        };

        OnItemClickListener removeClickListener = new OnItemClickListener(){
            @Override
            public void onItemClick(int position, View view) {
                searchActivity.removeHistoryItem(position);
            }
        };

        adapter = new TopicSearchAdapter(searchActivity, this, itemClickListener, removeClickListener);
        adapter.setKeyword(keyword);
        return adapter;
    }

    @Override
    public final void loadNormalPage() {
        // A fresh search must not reuse the previous search's cursor.
        if (!keepPaging) {
            nextCursor = null;
        }
        LinkedHashMap params = new LinkedHashMap<>();
        ForumStatus status = dataSource.forumStatus;
        // Forums without JSON support get the keyword encoded
        if (status.isJsonSupport(dataSource.appContext)) {
            params.put("keywords", keyword);
        } else {
            params.put("keywords", StringUtils.toUtf8Bytes(keyword));
        }
        // Ten results per page; page comes from the shared counter advanced in onNext.
        params.put("page", page);
        params.put("perPage", 10);
        // searchId is sent only when the forum supports it and a cursor from an earlier page
        // exists.
        if (status.isSearchIDEnabled() && nextCursor != null) {
            params.put("searchId", nextCursor);
        }
        // BUFFER holds the single emitted response if downstream is not yet ready; the mapper
        // turns the raw map into a TopicPage before the shared pipeline.
        subscribeResults(applySearchPipeline(Observable.create(new SearchTopicAction(dataSource, params), Emitter.BackpressureMode.BUFFER)
                .map(new SearchResultMapper(dataSource))));
    }

    @Override
    public final void onSearchReady(){
        showSearchHistory();
    }

    public final void subscribeResults(Observable<TopicPage> searchResultObs) {
         searchResultObs.doOnNext(new Action1<TopicPage>() {
             @Override
             public void call(TopicPage topicPage) {
                 // Ceiling of pageIndex over 20, at least 1: pageIndex 45 gives 2, the remainder 5
                 // makes it 3, and any pageIndex below 20 gives 1; reaching that page stops the
                 // footer from asking for more.
                 int lastPage = topicPage.pageIndex / 20;
                 if (topicPage.pageIndex % 20 != 0) {
                     lastPage++;
                 }
                 if (topicPage.pageIndex < 20) lastPage = 1;
                 if (page == lastPage) {
                     recyclerView.setNoMore(true);
                 }
             }
         }).subscribe(new Subscriber<TopicPage>() {
             @Override
             public void onCompleted() {

             }

             @Override
             public void onError(Throwable e) {
                 // An error with nothing shown switches to the empty view; loading is reset in any
                 // case so a later scroll can retry.
                 if (adapter.getItemCount() == 0) {
                     showSearchEmpty(keyword);
                 }
                 loading = false;
             }

             @Override
             public void onNext(TopicPage topicPage) {
                 // hide loading
                 hideLoading();

                 // A non-empty cursor with no more pages and no topics is shown as an empty-state
                 // message instead of results.
                 if (!StringUtils.isEmpty(topicPage.cursor) && !topicPage.hasMore && (topicPage.pinnedTopics == null || topicPage.pinnedTopics.size() == 0)) {
                     showEmptyView(R.drawable.empty_topic, topicPage.cursor);
                     loading = false;
                     return;
                 }

                 // A wait notice from the forum clears lastKeyword, so resubmitting the same
                 // keyword isn't blocked by the repeat check in loadAdvancedPage.
                 if (topicPage.cursor.toString().startsWith("This forum requires that you wait")) {
                     lastKeyword = "";
                     Toast.makeText(searchActivity, topicPage.cursor.toString(), Toast.LENGTH_SHORT).show();
                 }

                 adapter.keyword = keyword;
                 adapter.addItems(topicPage.pinnedTopics);

                 // Only the first page can prove there are no results; later pages keep what is
                 // already listed.
                 if(page == 1
                         && adapter.getItemCount() == 0) {
                     showSearchEmpty(keyword);
                 }
                 // Advanced only on success, so a failed page is requested again with the same
                 // number.
                 page++;

                 loading = false;
             }
         });

        // Evaluated after subscribe returns, using whatever page value is current at that point.
        if (page > 1){
            Analytics.logPaginationEvent(forumStatus, "forum_search_pagination", true);
        }
    }

    public final void showSearchHistory() {
        hideLoading();
        // History is pulled from the activity each time, so it reflects removals and clears made
        // there.
        ArrayList searchHistory = searchActivity.getRecentSearches();
        adapter.updateHistoryEntries(searchHistory);
    }

    @Override
    public void onEvent(RequestParams info) {
        // Only moderation queries are applied; the callbacks mutate adapter.itemList directly and
        // then redraw.
        if (TopicModerator.isModerationAction(info.getQuery())) {
            TopicModerator.applyModeration(info, adapter.itemList, new TopicModerator.DefaultModerationCallback() {

                @Override
                public boolean refreshTopic(Topic topic) {
                    // SMF forums drop the refreshed topic from the list instead of keeping the
                    // updated entry.
                    if (forumStatus.isSMF()) {
                        adapter.itemList.remove(topic);
                    }
                    adapter.notifyDataSetChanged();
                    return true;
                }

                @Override
                public void onTopicRemoved(int type, Topic topic) {
                    // Type 2 removals, and every removal on SMF forums, take the topic out; other
                    // types only redraw.
                    if (forumStatus.isSMF() || type == 2) {
                        adapter.itemList.remove(topic);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onModerationDone() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Forgetting the last keyword means the first load after returning runs even for an
        // unchanged keyword.
        lastKeyword = "";
    }

}
