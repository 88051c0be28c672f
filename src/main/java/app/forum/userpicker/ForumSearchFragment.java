/*
 * Runs forum topic searches and shows the results in one expandable list alongside the
 * recent-search history. It builds a SearchResultsAdapter whose item list mixes history strings
 * and topic groups. subscribeResults turns each fetched TopicPage into TopicReplyGroup rows and
 * hands them to the adapter, which merges them by topic id. Paging state (page, nextCursor,
 * keepPaging, lastKeyword, newQuery, loading) lives in the base fragment and is read and updated
 * here. loading is cleared by the early returns and when a request ends in onNext or onError. Taps
 * on result cards come back through onCardAction, which opens the topic or the author's profile.
 */
package app.forum.userpicker;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.syledor.tapatalkpro.util.AdvancesearchContrast;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.model.TopicReplyInfoBean;
import com.melvodex.volvocarsclub.R;

import app.ads.Result;
import app.ads.TopicPage;
import app.analytics.Analytics;
import app.feed.FeedCardActions;
import app.thread2.ForumThreadOpener;
import app.util.StringUtils;
import androidx.room.m_2;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ForumSearchFragment extends SearchResultFragment {

    public SearchResultsAdapter adapter;

    @Override
    public void showFootLoading() {
        // Drops every row, history and results alike, then redraws the empty list.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchError(int itemPos) {
        // Removes the row at itemPos only when it is a history string. If that leaves exactly one
        // row and it is also a string, the list is cleared as well.
        if (adapter.items != null && adapter.items.size() > itemPos) {
            if (adapter.items.get(itemPos) instanceof String) {
                adapter.items.remove(itemPos);
                if (adapter.items.size() == 1) {
                    if (adapter.items.get(0) instanceof String) {
                        adapter.items.clear();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoResults() {
        if (adapter != null) {
            // Strips history and marker rows but keeps any topic groups already shown.
            adapter.removeHistoryItems();
        }
    }

    @Override
    public void onSearchReady() {
        addClearHistoryItem();
    }

    public void addClearHistoryItem() {
        // Stops the loading indicator and puts the recent searches back at the top, followed by
        // the clear-history marker, with delete icons on.
        hideLoading();
        adapter.addClearHistoryItem(searchActivity.getRecentSearches());
    }

    @Override
    public void showSearchResults(ArrayList<Object> results) {
        hideLoading();
        // The list goes through addHistoryItems, so it replaces any string rows ahead of the topic
        // groups and turns delete icons off.
        adapter.addHistoryItems(results);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The manager is created without saved state. The list must use the wrapped adapter
        // returned below, which flattens groups and their replies into adapter positions.
        RecyclerViewExpandableItemManager expandableItemManager = new RecyclerViewExpandableItemManager(null);
        adapter = new SearchResultsAdapter(searchActivity, expandableItemManager, this,
                (position, v) -> {
                    // Type 0 is the clear-history row: it clears stored history and removes every
                    // string row. Type 1 is a history keyword: it becomes the current keyword, is
                    // passed to the activity through restoreKeyword, and the static
                    // searchSubmitted flag is raised.
                    if (adapter.getGroupItemViewType(position) == 0) {
                        searchActivity.clearHistory();
                        adapter.removeHistoryItems();
                        adapter.notifyDataSetChanged();
                    } else if (adapter.getGroupItemViewType(position) == 1) {
                        keyword = (String) adapter.items.get(position);
                        searchActivity.restoreKeyword(keyword);
                        ForumSearchActivity.searchSubmitted = true;
                    }
                }, (position, v) -> searchActivity.removeHistoryItem(position));
        adapter.setKeyword(keyword);

        return expandableItemManager.createWrappedAdapter(adapter);
    }

    @Override
    public void loadNormalPage() {
        // A non-paging load starts without a cursor; only a paging call keeps whatever cursor is
        // stored.
        if (!keepPaging) {
            nextCursor = null;
        }

        subscribeResults(applySearchPipeline(dataSource.searchTopicsV2(keyword, page, nextCursor)));
    }

    @Override
    public void loadAdvancedPage(int pageNum) {
        // With no keyword there is nothing to search, so the history is shown instead and the load
        // is marked finished.
        if (StringUtils.isEmpty(keyword)) {
            addClearHistoryItem();
            loading = false;
            return;
        }
        // The same keyword is not fetched again unless this is a paging call. If that leaves a new
        // query with no rows, the no-results path runs.
        if (keyword.equals(lastKeyword) && !keepPaging) {
            if (adapter.items.size() == 0 && newQuery) {
                showNoResults();
            }
            loading = false;
            return;
        }

        // Recorded before the request so the check above skips repeats. subscribeResults resets it
        // on a wait notice so the same keyword can be retried.
        lastKeyword = keyword;

        hideLoading();
        recyclerView.setFootViewVisible(true);

        // A new query drops all rows. A non-paging reload keeps the leading run of string rows and
        // drops everything from the first topic group on; for example, [a, b, G1, G2] becomes [a,
        // b].
        if (newQuery && !keepPaging) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        } else if (!keepPaging) {
            ArrayList<Object> list = adapter.items;
            if (list != null) {
                ArrayList<Object> mData = new ArrayList<>();
                for (Object o : adapter.items) {
                    if (o instanceof String) {
                        mData.add(o);
                    } else {
                        break;
                    }
                }
                list.clear();
                list.addAll(mData);
                adapter.notifyDataSetChanged();
            }
        }

        // Request options: SHOWPOSTS on, TITLEONLY off.
        AdvancesearchContrast advancesearchContrastBean = new AdvancesearchContrast();
        advancesearchContrastBean.SHOWPOSTS = true;
        advancesearchContrastBean.TITLEONLY = false;

        subscribeResults(buildRequest(advancesearchContrastBean));
    }

    public void subscribeResults(Observable<TopicPage> observable) {
        observable
                .map(new Func1<TopicPage, Result<ArrayList<TopicReplyGroup>>>() {
                    @Override
                    public Result<ArrayList<TopicReplyGroup>> call(TopicPage page) {
                        // pages hold 20 results; a partial last page counts as one more
                        int realTotalPage;
                        // For example, a total of 45 gives 3 pages, 40 gives 2, and 15 or 0 gives
                        // 1. When the fragment's counter equals that number, the list stops asking
                        // for more. The counter is not yet advanced at this point.
                        if (page.total / 20 > 0) {
                            realTotalPage = (page.total % 20 == 0) ? page.total / 20 : page.total / 20 + 1;
                        } else {
                            realTotalPage = 1;
                        }

                        if (ForumSearchFragment.this.page == realTotalPage) {
                            recyclerView.setNoMore(true);
                        }

                        // When hasMore is false and the cursor text starts with this notice,
                        // lastKeyword is emptied so loadAdvancedPage will not skip the same
                        // keyword next time, and the text is shown as a toast.
                        if (!page.hasMore && page.cursor.toString().startsWith("This forum requires that you wait")) {
                            lastKeyword = "";
                            Toast.makeText(searchActivity, page.cursor.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }

                        List<Topic> topicList = page.topics;
                        ArrayList<TopicReplyGroup> resultList = new ArrayList<>();
                        // Each topic becomes its own group holding a single reply built from the
                        // topic's post id, author, icon, excerpt and timestamp. The adapter later
                        // merges groups that share a topic id.
                        if (!m_2.G(topicList)) {
                            for (Topic mTopic : topicList) {
                                TopicReplyInfoBean topicReplyInfoBean = new TopicReplyInfoBean();
                                topicReplyInfoBean.setPostId(mTopic.getPostId());
                                topicReplyInfoBean.setUserIconUrl(mTopic.getIconUrl());
                                topicReplyInfoBean.setUserName(mTopic.getAuthorName());
                                topicReplyInfoBean.setShortContent(mTopic.getShortContent());
                                topicReplyInfoBean.setUserId(mTopic.getAuthorId());
                                topicReplyInfoBean.setReplyTime(mTopic.getTimeStamp());
                                TopicReplyGroup topicReplyGroup = new TopicReplyGroup(mTopic, topicReplyInfoBean);
                                resultList.add(topicReplyGroup);
                            }
                        }

                        // hasMore and cursor travel as success and message. onNext reads them to
                        // tell an empty page carrying a notice apart from an ordinary result.
                        Result<ArrayList<TopicReplyGroup>> result = new Result<>();
                        result.success = page.hasMore;
                        result.message = page.cursor;
                        result.value = resultList;
                        return result;
                    }
                })
                .subscribe(new Subscriber<Result<ArrayList<TopicReplyGroup>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the empty-search view appears only if nothing is listed yet;
                        // rows already shown are kept.
                        boolean hashData = adapter.items.size() > 0;
                        if (!hashData) {
                            showSearchEmpty(keyword);
                        }
                        loading = false;
                    }

                    @Override
                    public void onNext(Result<ArrayList<TopicReplyGroup>> results) {
                        hideLoading();
                        // A page with a message, no further pages and no topics is a notice. It is
                        // shown in the empty view, and the page counter is not advanced.
                        if (!StringUtils.isEmpty(results.message) && !results.success && (results.value == null || results.value.size() == 0)) {
                            showEmptyView(R.drawable.empty_topic, results.message);
                            loading = false;
                            return;
                        }
                        adapter.setKeyword(keyword);
                        adapter.addResults(results.value);
                        boolean hasData = adapter.items.size() > 0;
                        if (!hasData) {
                            showSearchEmpty(keyword);
                        }
                        // The counter moves on only after a page has been merged into the list.
                        ++page;
                        loading = false;
                    }
                });
        // Pagination is logged only when the counter is past 1 as it stands right after
        // subscribing.
        if (page > 1) {
            Analytics.logEvent(forumStatus, "forum_search_pagination", true);
        }
    }

    @Override
    public void onCardAction(CardActionName actionName, Topic topic) {
        // The card body and its reply area both open the given topic. For reply-area clicks the
        // adapter has already built that topic from the reply's post and author fields. The
        // profile action opens the author's forum profile. Both branches log the same click event.
        switch (actionName) {
            case DiscussionCard_ItemClickAction:
            case DiscussionCard_ReplyArea_ClickAction:
                ForumThreadOpener.openTopic(searchActivity, topic, forumStatus, "search", 4);
                MelvodexTracker.getInstance().logEventValue("Forum Search: Search Result Click", "Type", "Post");
                break;
            case DiscussionCard_ReplyArea_OpenProfileAction:
                FeedCardActions.openForumProfile(searchActivity, topic.getDisplayUsername(),
                        topic.getAuthorId(), topic.getIconUrl(),
                        forumStatus.melvodexForum);
                MelvodexTracker.getInstance().logEventValue("Forum Search: Search Result Click", "Type", "Post");
                break;
            default:
                break;
        }
    }

}
