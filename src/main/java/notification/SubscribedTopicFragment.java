package notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.Topic;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import java.util.ArrayList;

import app.base2.BaseFragment;
import app.forum.ui.FeedTopicAction;
import app.topic.feed.TopicFeedData;
import app.util.RequestParams;

/**
 * The forum home's "subscribed" tab: the user's subscribed topics (get_subscribed_topic), 10 a
 * page, loaded as the list scrolls; the unread count goes to the tab label.
 */
public class SubscribedTopicFragment extends BaseFragment implements FeedTopicAction.ClickListener {
    public static final int PER_PAGE = 10;

    public SlidingMenuActivity activity;
    public ForumStatus forumStatus;
    public FeedTopicAction adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public boolean loading;
    public boolean listEnd;
    public int offset;
    public int totalCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_list_fragment, container, false);
        refreshLayout = view.findViewById(R.id.topic_list_refresh);
        RecyclerView list = view.findViewById(R.id.topic_list);
        layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!loading && !listEnd && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                    loadTopics();
                }
            }
        });
        refreshLayout.setOnRefreshListener(this::refresh);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (SlidingMenuActivity) getActivity();
        forumStatus = activity.forumStatus;
        adapter = new FeedTopicAction(activity, this, forumStatus);
        adapter.listener = this;
        ((RecyclerView) getView().findViewById(R.id.topic_list)).setAdapter(adapter);
        if (forumStatus != null) {
            refresh();
        }
    }

    public void refresh() {
        offset = 0;
        listEnd = false;
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
        loadTopics();
    }

    public void loadTopics() {
        loading = true;
        final int start = offset;
        ArrayList<Object> params = new ArrayList<>();
        params.add(start);
        params.add(start + PER_PAGE - 1);
        new MelvodexEngine(new AbstractEngineCallback() {
            @Override
            public void onResult(EngineResponse response) {
                loading = false;
                refreshLayout.setRefreshing(false);
                if (!response.isSuccess() || !(response.getResponse(true) instanceof TopicFeedData)) {
                    listEnd = true;
                    if (activity != null) {
                        Toast.makeText(activity, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                TopicFeedData data = (TopicFeedData) response.getResponse(true);
                offset = start + data.topics.size();
                listEnd = data.topics.size() < PER_PAGE;
                adapter.getItems().addAll(data.topics);
                adapter.notifyDataSetChanged();
                totalCount = 0;
                for (Object item : adapter.getItems()) {
                    if (item instanceof Topic && ((Topic) item).getNewPost()) totalCount++;
                }
                sendUnreadCountEvent();
            }
        }, forumStatus, activity, new androidx.lifecycle.TopicListConverter(forumStatus)).sendAsyncList("get_subscribed_topic", params);
    }

    /** Tells the tab host how many subscribed topics are unread. */
    public void sendUnreadCountEvent() {
        RequestParams params = new RequestParams("topic_updata_unread_count");
        params.put2(forumStatus.getId(), "forumid");
        params.put2("subscribe", "topic_tab");
        params.put2(totalCount, "topic_unread_num");
        kotlin.reflect.q_2.postEvent(params);
    }
}
