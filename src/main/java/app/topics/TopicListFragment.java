package app.topics;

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
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

import app.base2.BaseFragment;
import app.base2.ForumActivity;
import app.click.RefreshableFragment;
import app.forum.ui.TopicListAdapter;
import app.sytaria.RefreshAction;
import app.topic.feed.TopicFeedData;
import app.util.RequestParams;

/**
 * One discussion tab of a forum: "latest" (get_latest_topic), "unread" (get_unread_topic) or
 * "participated" (get_participated_topic), 10 topics a page; the unread count goes to the tab
 * label through the event "topic_updata_unread_count".
 */
public class TopicListFragment extends BaseFragment implements RefreshableFragment, TopicListAdapter.TopicListAdapterListener {
    public static final int PER_PAGE = 10;

    public ForumActivity activity;
    public ForumStatus forumStatus;
    public TopicListAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public String tab;
    public int type;
    public boolean loading;
    public int offset;
    public int unreadCount;

    public static TopicListFragment newInstance(int type, String tab) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_list_fragment, container, false);
        refreshLayout = view.findViewById(R.id.topic_list_refresh);
        RecyclerView list = view.findViewById(R.id.topic_list);
        layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.addOnScrollListener(new TopicListScrollListener(this));
        refreshLayout.setOnRefreshListener(new RefreshAction(this, 1));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (ForumActivity) getActivity();
        forumStatus = activity.getForumStatus();
        type = getArguments().getInt("type");
        tab = getArguments().getString("tab");
        adapter = new TopicListAdapter(activity, forumStatus);
        adapter.actionListener = this;
        ((RecyclerView) getView().findViewById(R.id.topic_list)).setAdapter(adapter);
        if (forumStatus != null) {
            refresh();
        }
    }

    public void refresh() {
        offset = 0;
        unreadCount = Integer.MAX_VALUE;
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        loadTopics();
    }

    /** The tab's engine method. */
    public String method() {
        if ("unread".equals(tab)) return "get_unread_topic";
        if ("participated".equals(tab)) return "get_participated_topic";
        return "get_latest_topic";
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
                    unreadCount = offset;
                    if (activity != null) {
                        Toast.makeText(activity, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                TopicFeedData data = (TopicFeedData) response.getResponse(true);
                ArrayList<Object> topics = new ArrayList<Object>(data.topics);
                offset = start + topics.size();
                if (topics.size() < PER_PAGE) {
                    unreadCount = offset;
                }
                adapter.addTopics(topics, true);
                adapter.notifyDataSetChanged();
                sendUnreadCountEvent();
            }
        }, forumStatus, activity, new androidx.lifecycle.TopicListConverter(forumStatus)).sendAsyncList(method(), params);
    }

    /** Tells the tab host how many unread topics this tab holds. */
    public void sendUnreadCountEvent() {
        if (!"unread".equals(tab) || forumStatus == null) {
            return;
        }
        int count = 0;
        for (Object item : adapter.getItems()) {
            if (item instanceof com.melvodex.postlib.model.Topic && ((com.melvodex.postlib.model.Topic) item).getNewPost()) count++;
        }
        RequestParams params = new RequestParams("topic_updata_unread_count");
        params.put2(forumStatus.getId(), "forumid");
        params.put2(tab, "topic_tab");
        params.put2(count, "topic_unread_num");
        kotlin.reflect.q_2.postEvent(params);
    }
}
