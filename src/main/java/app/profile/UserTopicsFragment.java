/*
 * Shows a paged list of the topics one user started, inside a pull-to-refresh ListView.
 * onCreateView builds the views, and then onActivityCreated reads the user and forum id from the
 * arguments or the saved state, attaches a TopicAdapter and subscribes to the forum's status.
 * loadTopics fetches a page either through TopicListLoader's search or through a one-shot
 * get_user_topic request, appends the results to topics and hands that list to the adapter via
 * refreshAdapter. onScroll drives paging and enables refresh only at the top of the list, and a
 * tap opens the topic through a VIEW intent.
 */
package app.profile;

import app.forum.action.TopicListLoader;
import app.forum.action.UserTopicsHandler;
import app.forum.ui.TopicAdapter;
import app.ads.TopicPage;
import app.base2.ForumActivity;
import app.base2.BaseFragment;
import app.follow2.ThemeUtil;
import app.util.ForumRegistry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syledor.tapatalkpro.bean.NoTopicView;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.view.MelvoDexLoading;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;
import com.melvodex.volvocarsclub.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserTopicsFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Accumulates every loaded page; only a refresh load clears it, and after refreshAdapter the
     * adapter holds this same list.
     */
    public final ArrayList topics = new ArrayList();
    public SwipeRefreshLayout refreshLayout;
    public ForumActivity activity;
    public ForumStatus forumStatus;
    public TopicAdapter adapter;
    public ListView listView;
    public View progressView;
    public MelvoDexLoading footerLoading;

    public String userId, username;
    /**
     * True routes loadTopics through TopicListLoader with paging; false uses UserTopicsHandler,
     * which loads once and then stops paging.
     */
    public boolean useTopicLoader = true;
    public boolean advancedSearch;

    /**
     * Page number, starting at 1, that the next load requests; onScroll increments it before
     * loading more.
     */
    public int page = 1;
    /**
     * A page with fewer than 10 entries counts as the last one: 7 returned topics set hasMore to
     * false.
     */
    public final int pageSize = 10;
    /**
     * Set while a request is in flight; it blocks further paging and keeps pull-to-refresh
     * disabled.
     */
    public boolean isLoading = false;
    public boolean hasMore = true;

    public UserTopicsFragment() {
    }

    /**
     * Stops the refresh spinner, points the adapter at the topics list itself rather than a copy,
     * redraws the list and hides the progress view; both load callbacks call it after adding
     * items.
     */
    public static void refreshAdapter(UserTopicsFragment userTopicsFragment) {
        userTopicsFragment.refreshLayout.setRefreshing(false);
        userTopicsFragment.adapter.items = userTopicsFragment.topics;
        userTopicsFragment.adapter.notifyDataSetChanged();
        userTopicsFragment.progressView.setVisibility(View.GONE);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (ForumActivity) getActivity();
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        refreshLayout.setColorSchemeResources(ThemeUtil.getSwipeColors());
        footerLoading = new MelvoDexLoading(activity, null);

        // Arguments take priority over saved state, which is read only when the fragment has no
        // arguments; missing keys give empty ids and forum id 0.
        Bundle arguments = null;
        if (getArguments() != null) {
            arguments = getArguments();
        } else if (savedInstanceState != null) {
            arguments = savedInstanceState;
        }
        if (arguments != null) {
            userId = arguments.getString("userId", "");
            username = arguments.getString("username", "");
            forumStatus = ForumRegistry.Holder.INSTANCE.getForumStatus(arguments.getInt("melvodex_forum_id", 0));
        }
        // Falls back to the host activity's forum when the stored id yields no status.
        if (forumStatus == null && activity != null) {
            forumStatus = ForumRegistry.Holder.INSTANCE.getForumStatus(activity.forumId);
        }
        adapter = new TopicAdapter(activity, forumStatus);
        // Copies any topics this fragment already holds into the new adapter.
        adapter.getItems().addAll(topics);
        // Together these two checks leave the loading footer detached; loadTopics attaches it
        // again for non-refresh loads.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerLoading);
        }
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerLoading);
        }
        listView.setAdapter(adapter);
        // The forum's status runs on io and delivers on the main thread. bindToLifecycle stops
        // delivery once the fragment's lifecycle ends.
        activity.getForumObservable(activity.forumId).flatMap(activity::loadForumStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(new ForumStatusSubscriber(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.startpost_layout, null);
        refreshLayout = layout.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new UserTopicsRefreshListener(this));
        listView = layout.findViewById(R.id.startpost_listView);
        listView.setDivider(null);
        listView.setSelector(R.color.transparent);
        progressView = layout.findViewById(com.melvodex.iap.R.id.progress);
        return layout;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            if (adapter != null) {
                // Only Topic rows react, so other entries such as the no-topic placeholder are
                // ignored; the topic's new-post flag is cleared and the list is redrawn before the
                // thread opens.
                if (adapter.getItems().get(position) instanceof Topic &&
                        forumStatus != null) {
                    ((Topic) adapter.getItems().get(position)).setNewPost(false);
                    adapter.notifyDataSetChanged();
                    Activity hostActivity = activity;
                    int forumId = forumStatus.getId();
                    OpenThreadBuilder$ThreadParams threadParams = new OpenThreadBuilder$ThreadParams();
                    new Intent();
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // The thread screen is reached by a VIEW intent on the app's own scheme, built
                    // from the package name, with the forum id carried both as an extra and inside
                    // the thread params.
                    intent.setData(Uri.parse(hostActivity.getApplication().getPackageName() + "://thread/view_topic"));
                    threadParams.forumId = forumId;
                    threadParams.viewMode = 1;
                    intent.putExtra("melvodex_forum_id", forumId);
                    threadParams.topic = (Topic) adapter.getItems().get(position);
                    intent.putExtra("forum_thread_params", threadParams);
                    int requestCode = threadParams.requestCode;
                    // A non-zero request code in the params selects startActivityForResult, so the
                    // result comes back to the host activity.
                    if (requestCode != 0) {
                        hostActivity.startActivityForResult(intent, requestCode);
                    } else {
                        hostActivity.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while opening is printed and the tap is dropped.
            e.printStackTrace();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userId", userId);
        outState.putString("username", username);
        if (forumStatus != null) {
            // Stores the id from melvodexForum under the same key that onActivityCreated reads
            // back.
            outState.putInt("melvodex_forum_id", forumStatus.melvodexForum.getId());
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View v = view.getChildAt(0);
        // The offset is zero only at the very top: first position 0 with top 0 gives 0, while
        // position 0 scrolled up by 30px gives 30; an empty list also counts as the top.
        int topOfFirstVisibleView = (v == null) ? 0 : (view.getFirstVisiblePosition() * v.getHeight() - v.getTop());
        if ((topOfFirstVisibleView == 0) && !isLoading)
            refreshLayout.setEnabled(true);
        else
            refreshLayout.setEnabled(false);

        // The last item is visible when first plus visible reaches the total, e.g. 5 + 5 == 10; an
        // empty list never triggers paging.
        if (totalItemCount != 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
            if (hasMore && !isLoading) {
                page++;
                loadTopics(false);
            }
        }
    }

    /**
     * refresh true reloads into a cleared list without the footer; false appends the next page
     * under a footer spinner. The callback must clear isLoading before another page can be
     * requested.
     */
    public final void loadTopics(final boolean refresh) {
        if (!refresh && listView.getFooterViewsCount() == 0)
            listView.addFooterView(footerLoading);
        isLoading = true;
        if (useTopicLoader) {
            new TopicListLoader(activity, forumStatus).search(false, userId, username, page, refresh, true, new TopicListLoader.TopicListCallback() {
                @Override
                public void onLoaded(TopicPage topicPage) {
                    isLoading = false;

                    // A refresh clears the old topics only when the response arrives, so the list
                    // stays on screen while it reloads.
                    if (refresh) {
                        topics.clear();
                    } else if (listView.getFooterViewsCount() > 0) {
                        listView.removeFooterView(footerLoading);
                    }
                    // Regular topics are used when present, and pinned topics only when there are
                    // none; with neither, paging stops and the first page shows a NoTopicView
                    // placeholder instead of an empty list.
                    if (topicPage.topics != null && topicPage.topics.size() > 0) {
                        if (topicPage.topics.size() < pageSize)
                            hasMore = false;
                        topics.addAll(topicPage.topics);
                        refreshAdapter(UserTopicsFragment.this);
                    } else if (topicPage.pinnedTopics != null && topicPage.pinnedTopics.size() > 0) {
                        if (topicPage.pinnedTopics.size() < pageSize)
                            hasMore = false;
                        topics.addAll(topicPage.pinnedTopics);
                        refreshAdapter(UserTopicsFragment.this);
                    } else {
                        hasMore = false;
                        if (page == 1)
                            topics.add(new NoTopicView());
                        refreshAdapter(UserTopicsFragment.this);
                    }
                }
            });
        } else {
            UserTopicsHandler handler = new UserTopicsHandler(activity, forumStatus);
            handler.listener = new UserTopicsHandler.TopicListListener() {
                @Override
                public void onTopicsLoaded(TopicPage topicPage) {
                    // This path has no paging: any response ends further loads, and only a
                    // non-empty result updates the list.
                    isLoading = false;
                    hasMore = false;
                    if (topicPage.topics != null && topicPage.topics.size() > 0) {
                        for (Topic topic : topicPage.topics)
                            topics.add(topic);
                        refreshAdapter(UserTopicsFragment.this);
                    }
                }
            };

            // The request parameters are the username as UTF-8 bytes, then the user id, each added
            // only when non-empty, so either one may be absent.
            ArrayList<Object> params = new ArrayList<>();
            if (username != null && !username.equals("")) {
                try {
                    params.add(username.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (userId != null && !userId.equals(""))
                params.add(userId);
            handler.engine.sendAsyncList("get_user_topic", params);
        }
    }

}
