/*
 * Shows a list of users to pick from and acts on a pick according to origin. A pick can return a
 * name for an @-mention, open the PM composer, return the user for a group PM, or invite the user
 * into a conversation. onCreateView must run before onActivityCreated, because the latter
 * configures the recyclerView found there. excludedNames is shared with ExcludeNamesFilter and
 * ConversationInviteSubscriber, and updateUserList fills the adapter from outside.
 */
package app.forum.userpicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forum.actions2.PmLauncher;
import app.base2.ForumActivity;
import app.feed.CardActionListener;
import app.pm.ConversationLoader;
import app.pm.InviteParticipantAction;
import app.pm.UserParser;
import app.base2.BaseFragment;
import app.util.ProgressHelper;
import app.util.RequestParams;
import app.util.ValueConverter;
import account.session.UserPrefs;

import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserPickerFragment extends BaseFragment implements CardActionListener {

    public static final String ORIGIN_GLOBAL_PM = "global_pm";
    public static final String ORIGIN_GROUP_PM = "group_pm";
    public static final String ORIGIN_CONV_INVITE = "conv_invite";
    public static final String ORIGIN_GROUP_HOME_PAGE = "group_home_page";
    public static final String ORIGIN_COMPOSE_TOPIC = "compose_topic";
    /**
     * The origin chooses the branch in onCardAction; it stays global PM when no arguments or no
     * origin argument are given.
     */
    public String origin = ORIGIN_GLOBAL_PM;

    private static final String BUNDLE_ORIGIN = "origin";
    private static final String BUNDLE_USER_LIST = "user_list";
    private static final String BUNDLE_EXCLUDE_NAME_LIST = "exclude_name_list";
    private static final String BUNDLE_CONVERSATION_BEAN = "conversation_bean";
    private static final String BUNDLE_TRACK_EVENT_VALUE = "trackevent_value";

    public ForumActivity activity;
    public RecyclerView recyclerView;
    public Subscription subscription;

    public ForumStatus forumStatus;
    public String username;
    public ArrayList<UserBean> userList;
    public ArrayList<String> excludedNames;
    public Conversation conversation;
    public UserPickerAdapter adapter;
    public UserParser parser;
    /**
     * Remembered on a global PM pick so that a later login_request event for this forum can reopen
     * the composer for the same user.
     */
    public UserBean pendingUser;
    /**
     * Read from the arguments with a default of 102 when the key is absent; it stays null when
     * there are no arguments at all.
     */
    public Integer trackEventValue;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (ForumActivity) getActivity();
        // A detached fragment has no activity, so setup stops before anything uses it.
        if (activity == null) return;

        Bundle bundle = getArguments();
        if (bundle != null) {
            origin = bundle.getString(BUNDLE_ORIGIN, ORIGIN_GLOBAL_PM);
            userList = (ArrayList<UserBean>) bundle.getSerializable(BUNDLE_USER_LIST);
            excludedNames = bundle.getStringArrayList(BUNDLE_EXCLUDE_NAME_LIST);
            conversation = (Conversation) bundle.getSerializable(BUNDLE_CONVERSATION_BEAN);
            trackEventValue = bundle.getInt(BUNDLE_TRACK_EVENT_VALUE, 102);
        }

        forumStatus = activity.getForumStatus();
        parser = new UserParser(activity, forumStatus);
        adapter = new UserPickerAdapter(activity, forumStatus);
        // The adapter gets a back reference to this fragment in addition to its constructor
        // arguments.
        adapter.fragment = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        SearchScrollListener callback2 = new SearchScrollListener(this);
        recyclerView.addOnScrollListener(callback2);
    }

    @Override
    public void onCardAction(CardActionName event, int position) {
        // Taps on items that are not UserBean do nothing.
        if (adapter.getItem(position) instanceof UserBean) {
            UserBean user = ((UserBean) adapter.getItem(position));
            switch (origin) {
                case ORIGIN_COMPOSE_TOPIC:
                    Intent intent = new Intent();
                    intent.putExtra("at_forum_username", user.getForumUserDisplayNameOrUserName());
                    // The chosen name goes back to the caller for an
                    // @-mention.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    break;
                case ORIGIN_GLOBAL_PM:
                    pendingUser = user;
                    // Only the global PM branch records pendingUser; the group home page branch
                    // opens the composer the same way but keeps no user to retry with.
                    PmLauncher.openPmComposer(activity, forumStatus, user, 1, trackEventValue);
                    break;
                case ORIGIN_GROUP_HOME_PAGE:
                    PmLauncher.openPmComposer(activity, forumStatus, user, 2, trackEventValue);
                    break;
                case ORIGIN_GROUP_PM:
                    Intent intent2 = new Intent();
                    intent2.putExtra("add_user", user);
                    activity.setResult(Activity.RESULT_OK, intent2);
                    activity.finish();
                    break;
                case ORIGIN_CONV_INVITE:
                    // Without a conversation the invite is skipped silently and no progress dialog
                    // is shown.
                    if (conversation == null) {
                        break;
                    } else {
                        // The dialog is shown before subscribing and dismissed by
                        // ConversationInviteSubscriber when the stream completes or fails.
                        ProgressHelper ph = new ProgressHelper(activity);
                        ph.show();

                        ConversationLoader conversationLoader = new ConversationLoader(activity, forumStatus);
                        // The invite runs on the io scheduler and reports on the main thread.
                        // bindToLifecycle ties the subscription to the fragment's lifecycle.
                        Observable.create(new InviteParticipantAction(conversationLoader,
                                        user, conversation.getConv_id()),
                                Emitter.BackpressureMode.BUFFER)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(this.bindToLifecycle())
                                .subscribe(new ConversationInviteSubscriber(this, ph, user));
                        break;
                    }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        return view;
    }

    @Override
    public void onEvent(RequestParams params) {
        switch (params.getQuery()) {
            case "com.syledor.tapatalkpro.activity|login_request":
                // Without a remembered global PM pick there is nothing to reopen, so the event is
                // dropped.
                if (pendingUser == null) return;
                // The forumid parameter is converted to an int and compared with this forum's id.
                // For example, a forumid of 17 reopens the composer only if forumStatus.getId() is
                // also 17.
                int forumId = ValueConverter.toInteger(params.getParams().get("forumid"));
                if (forumId == forumStatus.getId()) {
                    PmLauncher.openPmComposer(activity, forumStatus, pendingUser, 1, trackEventValue);
                }
                break;
        }
    }

    /**
     * Replaces the adapter's contents with list and redraws it. The list is changed in place and
     * then used directly as the new data.
     */
    public static void updateUserList(UserPickerFragment picker, List list) {
        List<UserBean> allowedUsers;
        if (!androidx.room.m_2.G(list)) {
            // Drop the signed-in user from the list
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                // Only the first entry whose auid equals the signed-in auid is removed, because
                // the loop breaks after it. Removing through the iterator avoids a concurrent
                // modification error during the loop.
                if (((UserBean) iterator.next()).getAuid() == UserPrefs.getInstance().getAuid()) {
                    iterator.remove();
                    break;
                }
            }
            allowedUsers = list;
        } else {
            // When the guard on list fails, one placeholder UserBean is shown instead, holding
            // only this forum's id and the picker's username.
            allowedUsers = new ArrayList<>();
            UserBean emptyUser = new UserBean();
            emptyUser.setFid(picker.forumStatus.getId());
            emptyUser.setForumUsername(picker.username);
            allowedUsers.add(emptyUser);
        }
        // Clearing and refilling the adapter's own list keeps the adapter's reference the same
        // while its contents change.
        picker.adapter.getUsers().clear();
        picker.adapter.getUsers().addAll(allowedUsers);
        picker.adapter.notifyDataSetChanged();
    }
}
