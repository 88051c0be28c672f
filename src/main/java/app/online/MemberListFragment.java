/*
 * Shows one of several member lists for the activity's forum, picked by the type argument: 0 lists
 * members or online users, 2 requests members with "recent", any other value lists pending users
 * for moderation. On first visibility it puts up a full-screen spinner and calls refresh, which
 * resets paging and calls loadUsers; scrolling raises page and loads more. loadUsers builds a
 * source for the type, maps it to an OnlineUsersResult, removes duplicate users, adds follow
 * status and fills the adapter on the main thread. Approval callbacks, login dialogs and app
 * events call back into its public state.
 */
package app.online;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.section.LoginCallback;
import app.base2.ForumActivity;
import store.AccountOrderStore;
import app.feed.BaseFeedAdapter;
import app.follow2.ThemeUtil;
import app.forum.ForumMemberRepository;
import app.forum.InactiveUsersFetcher;
import app.forum.MemberListFetcher;
import app.forum.MemberListRetryFetcher;
import app.forum.action.OnlineUsersAction;
import app.forum.action.OnlineUsersHandler;
import app.forum.actions2.AlertDialogs;
import app.thread2.FollowRepository;
import app.base2.BaseFragment;
import app.util.RequestParams;
import app.util.StringUtils;

import com.melvodex.base.cache.file.ForumCookiesCache;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.util.OpenForumProfileBuilder$ProfileParams;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MemberListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public ForumActivity activity;
    /**
     * List kind from the arguments; 1 also switches the adapter to approve mode and makes row taps
     * on pending users open the approve dialog.
     */
    public int type;
    /**
     * 1-based page; requests ask for 10 users at this page, and page 1 replaces the list while
     * later pages append.
     */
    public int page = 1;
    /**
     * Set while a request runs; refresh and the scroll listener skip while it is true.
     */
    public boolean loading;
    /**
     * Set when a later page fails or page 1 comes back empty; stops scroll loading until refresh
     * clears it.
     */
    public boolean reachedEnd;
    public boolean loaded;
    /**
     * Read by MemberItemDecoration to add a gap above the first row.
     */
    public boolean hasHeadSpace;

    public ForumStatus forumStatus;
    /**
     * Source of online users for type 0 when the forum cannot list members.
     */
    public OnlineUsersHandler userLoader;

    //view
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public MemberListAdapter adapter;

    /**
     * Runs the member-list, inactive-user and approval requests.
     */
    public ForumMemberRepository userService;

    /**
     * Builds the dialog for a pending user: the negative button opens the profile, the positive
     * one approves the user.
     */
    public static void showApproveDialog(MemberListFragment fragment, UserBean user) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        builder.setTitle(com.melvodex.iap.R.string.approve_account);
        builder.setMessage(fragment.activity.getString(com.melvodex.iap.R.string.approve_msg, user.getForumUsername()));
        builder.setNegativeButton(com.melvodex.iap.R.string.view_profile, new ViewProfileDialogListener(fragment, user));
        builder.setPositiveButton(com.melvodex.iap.R.string.ForumMenuAdapter_topic_menu_approve, new ApproveDialogListener(fragment, user));
        builder.show();
    }

    /**
     * Keys must match those read in onActivityCreated: "type" and "has_head_space".
     */
    public static MemberListFragment newInstance(int type, boolean hasHeadSpace) {
        MemberListFragment fragment = new MemberListFragment();
        final Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("has_head_space", hasHeadSpace);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the user's forum profile through an implicit VIEW intent on a scheme named after the
     * app's package, carrying the forum id both in ProfileParams and as a separate extra.
     */
    public static void openProfile(MemberListFragment fragment, UserBean user) {
        ForumActivity activity = fragment.activity;
        int forumId = fragment.forumStatus.getId();
        OpenForumProfileBuilder$ProfileParams params = new OpenForumProfileBuilder$ProfileParams();
        Intent intent = androidx.datastore.preferences.protobuf.PrefsHelper.createIntent("android.intent.action.VIEW");
        intent.setData(Uri.parse(activity.getApplicationContext().getPackageName() + "://profile/view_forum_profile"));
        params.forumId = forumId;
        intent.putExtra("melvodex_forum_id", forumId);
        params.userId = String.valueOf(user.getFuid());
        params.username = user.getForumUsername();
        params.fromMelvodex = false;

        intent.putExtra("forum_profile", params);
        int requestCode = params.requestCode;
        // Starts for a result only when the params carry a non-zero request code; nothing here
        // sets one.
        if (requestCode != 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = (ForumActivity) getActivity();
        if (getArguments() != null) {
            this.type = getArguments().getInt("type", 0);
            this.hasHeadSpace = getArguments().getBoolean("has_head_space", false);
        }

        this.forumStatus = activity.getForumStatus();
        // All loading depends on forumStatus; without it neither the helpers nor the adapter are
        // created.
        if (null != forumStatus) {
            this.page = 1;
            this.reachedEnd = false;
            this.loaded = false;
            this.userLoader = new OnlineUsersHandler(activity, forumStatus);
            this.userService = new ForumMemberRepository(activity, forumStatus);
            this.adapter = new MemberListAdapter(activity, forumStatus);
            layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new MemberItemDecoration(this));
            recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
            // Only type 1 gets approve mode; every other type, 2 included, uses mode 0.
            adapter.mode = type == 1 ? 1 : 0;
            adapter.memberListener = new MemberActionHandler(this);
            // Loads now only if the fragment is already visible; otherwise setUserVisibleHint
            // triggers it later.
            loadIfVisible();
        } else {
            showMessage(null);
        }
    }

    /**
     * Sends the approval with isFollow as the flag and, without waiting for the reply, marks the
     * user's row as following so its button shows the done text.
     */
    public static void approveUser(MemberListFragment fragment, UserBean user, boolean isFollow) {
        fragment.userService.approveUser(user.getFuid(), user.getForumUsername(), isFollow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.activity.bindToLifecycle())
                .subscribe(new FollowActionCallback(fragment, user, isFollow));

        // indexOf uses UserBean equality; if the user is no longer in the list, no row is changed.
        int index = fragment.adapter.getItems().indexOf(user);
        if (index != -1 && fragment.adapter.getItems().get(index) instanceof UserBean) {
            ((UserBean) fragment.adapter.getItems().get(index)).setIsFollowing(true);
            fragment.adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    public void loadIfVisible() {
        // loaded makes this one initial load for each view made (onActivityCreated clears it);
        // later reloads go through refresh.
        if (getUserVisibleHint() && activity != null && !loaded && forumStatus != null) {
            adapter.getItems().clear();
            adapter.addFullScreenLoading();
            refresh();
            loaded = true;
        }
    }

    public void loadUsers() {
        // Cleared in onNext, onError or onCompleted, so a stream that completes without emitting,
        // such as Observable.empty, does not block refresh and paging.
        loading = true;

        Observable observable;
        if (type == 0) {
            // Forums that can list members page through them; others fall back to online users.
            if (forumStatus.isSupportGetMemberList()) {
                ArrayList<Object> params = new ArrayList<>();
                params.add(page);
                params.add(10);
                observable = Observable.create(new MemberListFetcher(userService, params), Emitter.BackpressureMode.BUFFER)
                        .map(new Func1<List<UserBean>, OnlineUsersHandler.OnlineUsersResult>() {
                            @Override
                            public OnlineUsersHandler.OnlineUsersResult call(List<UserBean> users) {
                                OnlineUsersHandler.OnlineUsersResult result = new OnlineUsersHandler.OnlineUsersResult();
                                result.success = users != null;
                                result.users = users;
                                // Fills in the no-results text if the result has none; onNext
                                // shows it only when page 1 comes back empty.
                                if (StringUtils.isEmpty(result.errorMessage)) {
                                    result.errorMessage = getString(com.melvodex.iap.R.string.no_results_normal);
                                }
                                return result;
                            }
                        });
            } else {
                ArrayList<Object> params = new ArrayList<>();
                // Only forums with advanced online users take paging arguments; otherwise the
                // params list stays empty.
                if (userLoader.forumStatus.isAdvancedOnlineUsers()) {
                    params.add(page);
                    params.add(10);
                }
                observable = Observable.create(new OnlineUsersAction(userLoader, params), Emitter.BackpressureMode.BUFFER);
            }
        } else if (type == 2) {
            ArrayList<Object> params = new ArrayList<>();
            params.add(page);
            params.add(10);
            params.add("recent");
            observable = Observable.create(new MemberListRetryFetcher(userService, params), Emitter.BackpressureMode.BUFFER)
                    .map(new Func1<List<UserBean>, OnlineUsersHandler.OnlineUsersResult>() {
                        @Override
                        public OnlineUsersHandler.OnlineUsersResult call(List<UserBean> users) {
                            OnlineUsersHandler.OnlineUsersResult result = new OnlineUsersHandler.OnlineUsersResult();
                            result.success = users != null;
                            result.users = users;
                            if (StringUtils.isEmpty(result.errorMessage)) {
                                result.errorMessage = getString(com.melvodex.iap.R.string.no_results_normal);
                            }
                            return result;
                        }
                    });
        } else {//moderate
            if (forumStatus.isSupportGetInactiveUsers()) {
                ArrayList<Object> params = new ArrayList<>();
                params.add(page);
                params.add(10);
                observable = Observable.create(new InactiveUsersFetcher(userService, params), Emitter.BackpressureMode.BUFFER)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(new Func1<ForumMemberRepository.ApprovalResult, Boolean>() {
                            @Override
                            public Boolean call(ForumMemberRepository.ApprovalResult result) {
                                // The filter runs on the main thread because it may show the
                                // moderator login dialog; a result without moderator login is
                                // dropped, and the dialog's RefreshCallback loads again after
                                // login.
                                boolean loginMod = result.loginMod;
                                if (!loginMod) {
                                    AlertDialogs.createLoginModDialog(activity, forumStatus, new RefreshCallback()).show();
                                }
                                return loginMod;
                            }
                        })
                        .map(new Func1<ForumMemberRepository.ApprovalResult, OnlineUsersHandler.OnlineUsersResult>() {
                            @Override
                            public OnlineUsersHandler.OnlineUsersResult call(ForumMemberRepository.ApprovalResult result) {
                                // Pending users arrive in the untyped data field of the approval
                                // result.
                                List<UserBean> users = (List<UserBean>) result.data;
                                OnlineUsersHandler.OnlineUsersResult usersResult = new OnlineUsersHandler.OnlineUsersResult();
                                usersResult.success = users != null;
                                usersResult.users = users;
                                if (StringUtils.isEmpty(usersResult.errorMessage)) {
                                    usersResult.errorMessage = getString(com.melvodex.iap.R.string.no_pending_user);
                                }
                                return usersResult;
                            }
                        });
            } else {
                // With no items, onCompleted alone removes the spinners, leaving the list empty
                // with no message.
                observable = Observable.empty();
            }
        }

        // Each result is expanded into a follow-status request, whose output MemberResultMapper
        // writes back into that same result.
        observable.flatMap(new Func1<OnlineUsersHandler.OnlineUsersResult, Observable<OnlineUsersHandler.OnlineUsersResult>>() {
                    @Override
                    public Observable<OnlineUsersHandler.OnlineUsersResult> call(OnlineUsersHandler.OnlineUsersResult result) {
                        final List<UserBean> users = result.users;

                        // drop duplicate users, keeping the first occurrence
                        Map<String, UserBean> map = new LinkedHashMap<>();
                        if (androidx.room.m_2.L(users)) {
                            for (UserBean userBean : users) {
                                // Key is display or user name, "-", then fuid, e.g. "anna-42"; put
                                // on an existing key replaces the value but keeps its position, so
                                // each key stays where it first appeared and holds the last user
                                // with that key.
                                map.put(userBean.getForumUserDisplayNameOrUserName()
                                        + "-" + userBean.getFuid(), userBean);
                            }
                            // Cleared and refilled in place; users and result.users are the same
                            // list, so the follow lookup below gets the deduplicated users.
                            result.users.clear();
                            result.users.addAll(map.values());
                        }

                        // Follow status is looked up for the logged-in user; a guest passes null.
                        String currentUserId = forumStatus.isLogin() ? forumStatus.getUserId() : null;
                        return new FollowRepository(activity)
                                .fetchFollowStatus(users, forumStatus.getForumId(), currentUserId)
                                .map(new MemberResultMapper(result));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new Subscriber<OnlineUsersHandler.OnlineUsersResult>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext as well, removing both spinners and redrawing once
                        // more.
                        refreshLayout.setRefreshing(false);
                        loading = false;
                        adapter.removeFullScreenLoading();
                        adapter.removeMelvodexLoading();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                        loading = false;
                        adapter.removeFullScreenLoading();
                        adapter.removeMelvodexLoading();

                        // A failed first page shows the generic empty message; a failed later page
                        // only stops paging and keeps the rows already loaded.
                        if (page == 1) {
                            showMessage(null);
                        } else {
                            reachedEnd = true;
                        }
                    }

                    @Override
                    public void onNext(OnlineUsersHandler.OnlineUsersResult result) {
                        refreshLayout.setRefreshing(false);
                        loading = false;
                        adapter.removeFullScreenLoading();
                        adapter.removeMelvodexLoading();

                        // Page 1 replaces the list, e.g. after a pull-to-refresh; later pages
                        // append.
                        if (page == 1) {
                            adapter.getItems().clear();
                        }

                        if (result.success && androidx.room.m_2.L(result.users)) {
                            adapter.getItems().addAll(result.users);
                            adapter.notifyDataSetChanged();
                        } else if (page == 1) {
                            // An empty first page marks the end and shows the result's message, or
                            // the default no-results text.
                            reachedEnd = true;
                            if (StringUtils.isEmpty(result.errorMessage)) {
                                result.errorMessage = getString(com.melvodex.iap.R.string.no_results_normal);
                            }
                            showMessage(result.errorMessage);
                        }
                    }
                });
    }

    public void refresh() {
        // While a request runs, the pull gesture is only dismissed and the running request is
        // kept.
        if (loading) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // Resets paging so onNext clears the list and scroll loading works again.
        page = 1;
        reachedEnd = false;

        loadUsers();
    }

    /**
     * Replaces all rows with one empty item carrying the message, or the no-permission text when
     * the message is empty; does nothing before the adapter exists.
     */
    public void showMessage(String message) {
        if (this.adapter != null) {
            String ErrorMessage;
            if (StringUtils.isEmpty(message)) {
                ErrorMessage = activity.getString(com.melvodex.iap.R.string.no_permission_search);
            } else {
                ErrorMessage = message;
            }
            this.adapter.emptyItem = new BaseFeedAdapter.EmptyItem("members");
            this.adapter.emptyItem.message = ErrorMessage;
            this.adapter.getItems().clear();
            if (!this.adapter.getItems().contains(this.adapter.emptyItem)) {
                this.adapter.getItems().add(this.adapter.emptyItem);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only inflates and finds views; the list is wired later in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_recycler_refresh_layout,
                container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtil.getSwipeColors());
        return rootView;
    }

    @Override
    public void onEvent(RequestParams params) {
        if (params == null) {
            return;
        }
        String key = params.getQuery();
        if ("com.syledor.tapatalkpro.activity|update_follow_user".equals(key) && adapter != null) {
            if (type == 0 && !activity.skipRefresh) {
                refresh();
            }
        }
        if ("com.syledor.tapatalkpro.activity|update_member_list".equals(key) && adapter != null) {
            refresh();
        }
    }

    /**
     * Retries an approval after the moderator login dialog reports success, saving the session
     * cookies first.
     */
    public final class FollowCallback implements LoginCallback {

        public final UserBean user;
        public final boolean follow;

        public FollowCallback(UserBean user, boolean follow) {

            this.user = user;
            this.follow = follow;
        }

        @Override
        public void onLoginSuccess() {
            saveCookies(MemberListFragment.this);
            approveUser(MemberListFragment.this, user, follow);
        }
    }

    /**
     * Saves cookies and reloads the current page after moderator login succeeds.
     */
    public final class RefreshCallback implements LoginCallback {
        @Override
        public void onLoginSuccess() {
            saveCookies(MemberListFragment.this);
            loadUsers();
        }
    }

    /**
     * Stores the forum's current cookies under a key built from the forum URL and account name,
     * with the write time and a 30-minute lifetime (30 * 60 * 1000 = 1,800,000 ms).
     */
    public static void saveCookies(MemberListFragment fragment) {
        String key = AccountOrderStore.buildCookieKey(fragment.activity,
                fragment.forumStatus.melvodexForum.getUrl(), fragment.forumStatus.melvodexForum.getUserNameOrDisplayName());
        ForumCookiesCache forumCookiesCache = new ForumCookiesCache();
        forumCookiesCache.writeTime = System.currentTimeMillis();
        forumCookiesCache.saveForTime = 30 * 60 * 1000;
        forumCookiesCache.cookies = fragment.forumStatus.cookies;
        AccountOrderStore.storeCookies(forumCookiesCache, key);
    }

    @Override
    public void onRefresh() {
        refresh();
    }
}
