package app.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.model.UserInfo;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.bean.NotificationData;
import com.syledor.tapatalkpro.bean.SytariaDisplayItemBean;
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.base2.BaseFragment;
import app.util.StringUtils;

/**
 * One tab of the account's notifications ("notification_you" or "notification_subscription"):
 * the rows come from the notification list API a page at a time, each page after the feed id of
 * the last row shown.
 */
public class NotificationListFragment extends BaseFragment implements NotificationTabListener {
    public static final String LIST_URL = "https://api.forumservice.example/api/notification/tabs/list";

    public AccountEntryActivity activity;
    public String tabType;
    public NotificationAdapter adapter;
    public RecyclerView recyclerView;
    public CustomizeLinearLayoutManager layoutManager;
    public String lastFeedId = "";
    public boolean isLoadComplete;
    public boolean isRefreshing;
    public boolean loadedFromCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.notification_list_messages, container, false);
        recyclerView = view.findViewById(com.melvodex.volvocarsclub.R.id.notification_list);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null) {
            activity = (AccountEntryActivity) getActivity();
        }
    }

    public final void setupRecyclerView() {
        layoutManager = new CustomizeLinearLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /** Shows the loading row until the first page arrives. */
    public final void loadCachedNotifications() {
        if (adapter.getItemCount() == 0) {
            adapter.addFullScreenLoading();
        }
    }

    public final void refreshList() {
        isLoadComplete = false;
        isRefreshing = true;
        loadNotifications("");
    }

    /** Asks for the page after lastFeedId ("" for the first page) of this tab. */
    public final void loadNotifications(String lastFeedId) {
        String tab = "notification_subscription".equals(tabType) ? "sub" : "you";
        String url = EngineUrlBuilder.buildUrl(activity, LIST_URL, true, true, true) + "&tab=" + tab;
        if (!StringUtils.isEmpty(lastFeedId)) {
            url = url + "&last_feed_id=" + lastFeedId;
        }
        final boolean firstPage = StringUtils.isEmpty(lastFeedId);
        new OkTkAjaxAction(activity).getObject(url, new AjaxClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                onPageLoaded(parseList(response instanceof JSONObject ? (JSONObject) response : null), firstPage);
            }

            @Override
            public void onError(Exception exception) {
                isRefreshing = false;
                adapter.removeLoadingItems();
                adapter.notifyDataSetChanged();
                onDataLoaded();
            }
        });
    }

    public final void onPageLoaded(ArrayList<NotificationData> page, boolean firstPage) {
        isRefreshing = false;
        adapter.removeLoadingItems();
        if (firstPage) {
            adapter.getItems().clear();
        }
        adapter.getItems().addAll(page);
        isLoadComplete = page.isEmpty();
        if (!page.isEmpty()) {
            lastFeedId = page.get(page.size() - 1).getFeedId();
        }
        adapter.notifyDataSetChanged();
        onDataLoaded();
    }

    public final void onDataLoaded() {
        if (adapter.getItemCount() == 0) {
            showEmptyHint();
        }
    }

    public final void showEmptyHint() {
        adapter.showEmptyState(0, "notification_subscription".equals(tabType) ? "home_notification_sub_tab" : "home_notification_you_tab", null, null);
    }

    public final void markAllRead() {
        for (Object item : adapter.getItems()) {
            if (item instanceof NotificationData) {
                ((NotificationData) item).setUnread(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** {status, data: {list: [{feed_id, id, post_id, type, sub_type, title, content, fid, forum_name, subfid, subforum_name, fuid, username, time, unread, users: [{uid, username, avatar}], display_items: [{topic_id, topic_title, author_id, author_name, author_avatar}]}]}} */
    public static ArrayList<NotificationData> parseList(JSONObject json) {
        ArrayList<NotificationData> list = new ArrayList<>();
        JSONObject data = json == null ? null : json.optJSONObject("data");
        JSONArray items = data == null ? null : data.optJSONArray("list");
        if (items == null) return list;
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            if (o == null) continue;
            NotificationData n = new NotificationData();
            n.setFeedId(o.optString("feed_id"));
            n.setId(o.optString("id"));
            n.setPostId(o.optString("post_id"));
            n.setNotificationType(o.optString("type"));
            n.setSubType(o.optString("sub_type"));
            n.setTitle(o.optString("title"));
            n.setContent(o.optString("content"));
            n.setForumId(o.optString("fid"));
            // the app's own forum of the notification, which a row tap opens it in
            n.setMelvodexForum(app.forum.ForumManager.Holder.INSTANCE.getForum(n.getForumId()));
            n.setForumName(o.optString("forum_name"));
            n.setSytaRiaId(o.optString("subfid"));
            n.setSytaRiaName(o.optString("subforum_name"));
            n.setFuid(o.optString("fuid"));
            n.setUserName(o.optString("username"));
            n.setTime(o.optString("time"));
            n.setUnread(o.optBoolean("unread"));
            n.setGroup(o.optInt("group"));
            ArrayList<UserInfo> users = new ArrayList<>();
            JSONArray userArray = o.optJSONArray("users");
            for (int j = 0; userArray != null && j < userArray.length(); j++) {
                JSONObject u = userArray.optJSONObject(j);
                UserInfo user = new UserInfo();
                user.setUserid(u.optString("uid"));
                user.setUsername(u.optString("username"));
                user.setUserAvatarUrl(u.optString("avatar"));
                users.add(user);
            }
            n.setUserList(users);
            ArrayList<SytariaDisplayItemBean> displayItems = new ArrayList<>();
            JSONArray itemArray = o.optJSONArray("display_items");
            for (int j = 0; itemArray != null && j < itemArray.length(); j++) {
                JSONObject d = itemArray.optJSONObject(j);
                SytariaDisplayItemBean item = new SytariaDisplayItemBean();
                item.setTopicId(d.optString("topic_id"));
                item.setTopicTitle(d.optString("topic_title"));
                item.setAuthorId(d.optString("author_id"));
                item.setAuthorName(d.optString("author_name"));
                item.setAuthorAvatar(d.optString("author_avatar"));
                displayItems.add(item);
            }
            n.setDisplayItemList(displayItems);
            list.add(n);
        }
        return list;
    }

    /** The rows call these with their adapter position: a row tap opens the notification. */
    @Override
    public void onUnreadCountChanged(int position) {
        if (adapter.getItem(position) instanceof NotificationData) {
            NotificationTabActions actions = new NotificationTabActions(activity);
            actions.setAdapter(adapter);
            actions.onNotificationClick((NotificationData) adapter.getItem(position));
            adapter.notifyItemChanged(position);
        }
    }

    /** A long press offers the row's actions (delete, unsubscribe, hide). */
    @Override
    public void onTabSelected(int position) {
        if (adapter.getItem(position) instanceof NotificationData) {
            NotificationTabActions actions = new NotificationTabActions(activity);
            actions.setAdapter(adapter);
            actions.createActionDialog((NotificationData) adapter.getItem(position), false).show();
        }
    }

    /** A tap on the avatar or forum icon opens the actor's profile. */
    @Override
    public void onTabUnselected(int position) {
        if (adapter.getItem(position) instanceof NotificationData) {
            new NotificationHandler(activity, null).openForumProfile((NotificationData) adapter.getItem(position));
        }
    }

    /** A tap on one of a grouped row's items opens that item. */
    @Override
    public void onUnreadCountsChanged(int position, int index) {
        if (adapter.getItem(position) instanceof NotificationData) {
            new NotificationHandler(activity, null).openNotificationTarget((NotificationData) adapter.getItem(position), index);
            adapter.notifyItemChanged(position);
        }
    }
}
