/*
 * Loads a user's replies as topic rows into a ListView with pull-to-refresh and scroll-triggered
 * paging. onActivityCreated resolves the forum status from arguments, saved state or the hosting
 * forum activity and starts the first load; loadReplies then fetches pages of ten through
 * TopicListLoader search when the forum supports advanced search, or all results in one
 * get_user_reply_post request. Load callbacks append results to the topics buffer, and refreshList
 * moves the buffer into the adapter and empties it. The page, loading and hasMore flags, shared
 * with onScroll, keep one request in flight and stop paging after a short page.
 */
package app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.TopicPage;
import app.base2.ForumActivity;
import app.forum.action.TopicListLoader;
import app.forum.action.UserTopicsHandler;
import app.forum.ui.ThreadListAdapter;
import app.base2.BaseFragment;
import app.util.ForumRegistry;
import app.util.ThemeDrawables;

import com.syledor.tapatalkpro.bean.NoTopicView;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.view.MelvoDexLoading;
import com.melvodex.postlib.model.Topic;
import com.melvodex.volvocarsclub.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class UserRepliesFragment extends BaseFragment implements AbsListView.OnScrollListener {
    public FragmentActivity activity;
    public ListView listView;
    public ThreadListAdapter adapter;
    public MelvoDexLoading loadingView;
    /**
     * Staging buffer: callbacks append new results here and refreshList copies them into the
     * adapter, then clears it.
     */
    public final ArrayList topics = new ArrayList();
    public SwipeRefreshLayout refreshLayout;
    public MelvoDexLoading footerView;
    public ForumStatus forumStatus;
    public String userId;
    public String username;
    /**
     * Replaced by the forum's setting in onActivityCreated; chooses paged search over the single
     * request.
     */
    public boolean advancedSearch = true;
    /**
     * 1-based page requested next; onScroll increments it before each further load.
     */
    public int page = 1;
    /**
     * A page shorter than this marks the end of the results.
     */
    public final int pageSize = 10;
    /**
     * True while a request is in flight; blocks further paging and keeps pull-to-refresh disabled.
     */
    public boolean loading = false;
    /**
     * Cleared after a short or empty page, and after every response of the unpaged request.
     */
    public boolean hasMore = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Footer spinner shown under the list while a further page loads.
        footerView = new MelvoDexLoading(activity, null);
        refreshLayout.setColorSchemeResources(ThemeDrawables.getHoloColors());
        Bundle bundle = null;
        // Arguments take priority over saved state; both carry the keys that onSaveInstanceState
        // writes.
        if (getArguments() != null) {
            bundle = getArguments();
        } else if (savedInstanceState != null) {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            userId = bundle.getString("userId", "");
            username = bundle.getString("username", "");
            int melvodexForumId = bundle.getInt("melvodex_forum_id", 0);
            forumStatus = ForumRegistry.ForumRegistryHolder.instance.getStatus(melvodexForumId);
        }
        // Falls back to the hosting forum activity's forum; with no status at all no load is
        // started.
        if (forumStatus == null && activity instanceof ForumActivity) {
            forumStatus = ForumRegistry.ForumRegistryHolder.instance.getStatus(((ForumActivity) activity).forumId);
        }
        if (forumStatus == null) {
            return;
        }
        advancedSearch = forumStatus.isAdvancedSearch();
        loadReplies(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.replies_layout, container, false);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this, 0));
        listView = (ListView) view.findViewById(R.id.replies_list);
        listView.setDivider(null);
        listView.setSelector(R.color.transparent);
        listView.setOnScrollListener(this);
        loadingView = view.findViewById(com.melvodex.iap.R.id.progress);
        return view;
    }

    public void loadReplies(final boolean refresh) {
        // Only a further page shows the footer spinner; a refresh adds no footer.
        if (!refresh && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }
        loading = true;
        if (advancedSearch) {
            TopicListLoader loader = new TopicListLoader(activity, forumStatus);
            loader.search(true, userId, username, page, refresh, false, new TopicListLoader.TopicListCallback() {
                @Override
                public void onLoaded(TopicPage topicPage) {
                    loading = false;
                    if (!refresh) {
                        if (listView.getFooterViewsCount() > 0) {
                            listView.removeFooterView(footerView);
                        }
                    } else {
                        // A refresh drops anything still staged; the adapter's old rows are
                        // cleared further down only when new rows arrived.
                        topics.clear();
                    }
                    if (topicPage.topics != null && topicPage.topics.size() > 0) {
                        // For example, 7 results on page 2 with a page size of 10 set hasMore to
                        // false, so reaching the list end does not request page 3.
                        if (topicPage.topics.size() < pageSize) {
                            hasMore = false;
                        }
                        for (Topic topic : topicPage.topics) {
                            topics.add(topic);
                        }
                        if (refresh && adapter != null) {
                            adapter.getItems().clear();
                        }
                        refreshList(UserRepliesFragment.this);
                     } else if (topicPage.pinnedTopics != null && topicPage.pinnedTopics.size() > 0) {
                        if (topicPage.pinnedTopics.size() < pageSize) {
                            hasMore = false;
                        }
                        for (Topic topic : topicPage.pinnedTopics) {
                            topics.add(topic);
                        }
                        if (refresh && adapter != null) {
                            adapter.getItems().clear();
                        }
                        refreshList(UserRepliesFragment.this);
                    } else {
                        hasMore = false;
                         // With no results on the first page a NoTopicView placeholder row is
                         // shown; an empty later page only ends paging.
                         if (page == 1) {
                             NoTopicView view = new NoTopicView();
                             topics.add(view);
                             refreshList(UserRepliesFragment.this);
                         }
                     }
                }
            });
        } else {
            UserTopicsHandler handler = new UserTopicsHandler(activity, forumStatus);
            handler.listener = new UserTopicsHandler.TopicListListener() {
                @Override
                public void onTopicsLoaded(TopicPage topicPage) {
                    loading = false;
                    // This request is not paged, so paging stops after its single response.
                    hasMore = false;
                    if (topicPage.topics != null && topicPage.topics.size() > 0) {
                        for (Topic topic : topicPage.topics) {
                            topics.add(topic);
                        }

                    }
                    if (refresh && adapter != null) {
                        adapter.getItems().clear();
                    }
                    refreshList(UserRepliesFragment.this);
                }
            };
            ArrayList<Object> args = new ArrayList<Object>();
            // The username is sent as UTF-8 bytes before the user id; each is added only when
            // non-empty.
            if(username != null && !username.equals("")) {
                try {
                    byte[] userName = username.getBytes("UTF-8");
                    args.add(userName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (userId != null && !userId.equals("")) {
                args.add(userId);
            }
            handler.engine.sendAsyncList("get_user_reply_post", args);
        }
    }

    /**
     * The first call creates the adapter and fills its items from the buffer; later calls append
     * and notify. Either way the swipe indicator stops, the buffer is cleared and the initial
     * loading view is hidden.
     */
    public static void refreshList(UserRepliesFragment fragment) {
        fragment.refreshLayout.setRefreshing(false);
        if (fragment.adapter == null) {
            fragment.adapter = new ThreadListAdapter(fragment.activity, fragment.forumStatus, fragment.listView);
            ArrayList items = fragment.adapter.items;
            if (items != null) {
                items.clear();
                fragment.adapter.items.addAll(fragment.topics);
            }
            // The footer is added before setAdapter so ListView wraps the adapter with footer
            // support, letting loadReplies add and remove the spinner later; it is removed again
            // right after.
            if (fragment.listView.getFooterViewsCount() == 0) {
                fragment.listView.addFooterView(fragment.footerView);
            }
            fragment.listView.setAdapter(fragment.adapter);
            if (fragment.listView.getFooterViewsCount() > 0) {
                fragment.listView.removeFooterView(fragment.footerView);
            }
        } else {
            if (fragment.adapter.items != null) {
                List topics = fragment.topics;
                for (Object topic : topics) {
                    fragment.adapter.items.add(topic);
                }
            }
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.topics.clear();
        fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userId", userId);
        outState.putString("username", username);
        // The forum id is saved only when a status was resolved; otherwise onActivityCreated reads
        // the default 0.
        if (forumStatus != null) {
            outState.putInt("melvodex_forum_id", forumStatus.melvodexForum.getId());
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View c = arg0.getChildAt(0);
        int scrollY = -1;
        if (c != null) {
            // Estimates the distance from the top assuming equal row heights, e.g. first visible
            // position 2, row height 100 and top -30 give 230; only 0, the very top, re-enables
            // pull-to-refresh, and only while nothing is loading.
            scrollY = arg0.getFirstVisiblePosition() * c.getHeight() - c.getTop();
        } else {
            scrollY = 0;
        }
        if (scrollY == 0 && !loading) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
        // True when the last item is on screen, e.g. first visible 5 plus 6 visible equals 11
        // total; an empty list never triggers it.
        boolean loadMore = (totalItemCount != 0) && (firstVisibleItem + visibleItemCount == totalItemCount);

        // page is incremented before loading so the request fetches the following page.
        if (loadMore && hasMore && !loading) {
            page++;
            loadReplies(false);
        }
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}
}
