/*
 * Shows who is online on the current forum in a swipe-to-refresh list. onActivityCreated builds
 * the adapter with a loading row and, if the forum lets this user see the list, calls
 * requestOnlineUsers; otherwise it shows a no-permission row. requestOnlineUsers either sends
 * get_online_users through the engine or, once data has loaded and the server does not page,
 * slices the cached users list in loadUsersPage. Each page passes through fetchOnlineUsers, whose
 * result on the main thread ends loading and appends rows via updateUserList. The flags
 * loadingMore, endReached and hasLoaded coordinate the first load, scroll-triggered pages and
 * refreshes.
 */
package app.online;

import app.forum.action.OnlineUsersHandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.model.UserInfo;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.base.util.OpenForumProfileBuilder$ProfileParams;
import com.melvodex.base.view.MelvoDexLoading;
import com.melvodex.iap.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.sytaria.ForumActionRequest;

import app.base2.BaseFragment;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.util.ThemeDrawables;

import app.thread2.FollowRepository;

import app.base2.ForumActivity;

import androidx.datastore.preferences.protobuf.PrefsHelper;

/**
 * Also handles taps on user rows and two menu items: a mark-forum-read confirmation (id 7005) and
 * a manual refresh (id 1001).
 */
public class OnlineUsersFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public ForumActivity activity;
    public OnlineUserAdapter adapter;
    /**
     * Copied from the forum status in onActivityCreated; for a logged-in user, false blocks the
     * first load, refreshes and later pages.
     */
    public boolean canWhoOnline = false;
    public ForumStatus forumStatus;
    public ListView listView;
    public MelvoDexLoading loadingFooterView;
    public ForumActionRequest markReadHelper;
    /**
     * 1-based page number. refreshList resets it to 1, loadMoreIfAtEnd increments it before each
     * further request, and updateUserList treats page 1 as a full replacement of the rows.
     */
    public int page = 1;
    /**
     * Rows per page. It is sent to the server when the server pages and is used for local slicing
     * otherwise; a result shorter than this marks the last page.
     */
    public final int pageSize = 10;
    public View rootView;
    public ActionBar supportActionBar;
    /**
     * Every user received, across all pages; refreshList clears it.
     */
    public final ArrayList loadedUsers = new ArrayList();
    public final ArrayList pendingUsers = new ArrayList();
    /**
     * Once true, and when the server does not page, requestOnlineUsers slices users locally
     * instead of querying again; refreshList clears it to force a new request.
     */
    public boolean hasLoaded = false;
    /**
     * Ensures the initial loading row is added only once for this fragment instance.
     */
    public boolean loadingShown = false;
    public View progressView;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Full list that loadUsersPage slices into pages of pageSize when the server does not page.
     */
    public ArrayList<UserBean> users = new ArrayList();

    /**
     * Does nothing if the activity has no support action bar; otherwise sets the who's-online
     * title and an up button.
     */
    public final void setupActionBar() {
        this.supportActionBar = this.activity.getSupportActionBar();
        ActionBar supportActionBar2 = this.supportActionBar;
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayShowTitleEnabled(true);
            this.supportActionBar.setDisplayShowHomeEnabled(false);
            this.supportActionBar.setDisplayHomeAsUpEnabled(true);
            this.supportActionBar.setHomeButtonEnabled(true);
            this.supportActionBar.setTitle(getResources().getString(R.string.whosonline));
        }
    }

    /**
     * Ignored while a request is in flight. Otherwise it resets paging state so the next request
     * goes to the server from page 1; users without permission get the no-permission row and a
     * stopped spinner instead.
     */
    public final void refreshList() {
        if (!this.loadingMore) {
            if (this.loadedUsers != null) {
                this.loadedUsers.clear();
            }
            if (this.pendingUsers != null) {
                this.pendingUsers.clear();
            }
            this.page = 1;
            this.endReached = false;
            this.hasLoaded = false;
            if (this.forumStatus.isLogin()) {
                if (this.canWhoOnline && !this.loadingMore) {
                    requestOnlineUsers(false);
                    return;
                }
                if (this.swipeRefreshLayout != null) {
                    this.swipeRefreshLayout.setRefreshing(false);
                }
                this.hasLoaded = true;
            } else if (this.forumStatus.isGuestWhosOnline()) {
                requestOnlineUsers(false);
                return;
            } else if (this.swipeRefreshLayout != null) {
                this.swipeRefreshLayout.setRefreshing(false);
            }
            // Reached only when no request was sent: hide the centered progress and show the
            // no-permission row.
            this.progressView.setVisibility(View.GONE);
            this.adapter.reset();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(com.melvodex.volvocarsclub.R.layout.ics_peopleonline_layout, viewGroup, false);
        this.progressView = this.rootView.findViewById(R.id.progress);
        this.swipeRefreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(com.melvodex.volvocarsclub.R.id.swipe_refresh_layout);
        this.listView = (ListView) this.rootView.findViewById(com.melvodex.volvocarsclub.R.id.lv_listview);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.activity = (ForumActivity) getActivity();
        this.forumStatus = this.activity.getForumStatus();
        this.swipeRefreshLayout.setColorSchemeResources(ThemeDrawables.getHoloColors());
        this.canWhoOnline = this.forumStatus.isCanWhoOnline();
        this.loadingFooterView = new MelvoDexLoading(this.activity, null);
        this.adapter = new OnlineUserAdapter(this.activity, this.forumStatus);
        if (!this.loadingShown) {
            this.progressView.setVisibility(View.VISIBLE);
            // The loading row stays until updateUserList clears the adapter for page 1, or reset
            // replaces it.
            this.adapter.addItem(2, "view_loading_view");
            this.loadingShown = true;
        }
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new OnlineScrollListener(this));
        // Same permission rule as refreshList and OnlineScrollListener: logged-in users need
        // canWhoOnline, and guests need the guest who's-online setting.
        if (this.forumStatus.isLogin()) {
            if (this.canWhoOnline) {
                requestOnlineUsers(false);
            } else {
                this.progressView.setVisibility(View.GONE);
                this.adapter.reset();
            }
        } else if (this.forumStatus.isGuestWhosOnline()) {
            requestOnlineUsers(false);
        } else {
            this.progressView.setVisibility(View.GONE);
            this.adapter.reset();
        }
        setupActionBar();
        this.listView.setOnItemClickListener(this);
        // Pull-to-refresh uses the same refreshList as the menu's refresh item.
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The action bar belongs to the activity, so the title and up button are applied again
        // each time this fragment becomes visible.
        if (!hidden) {
            setupActionBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        OnlineUserAdapter onlineUserAdapter = this.adapter;
        // adapter stays null until onActivityCreated; on resume, visible rows are rebound from the
        // current data.
        if (onlineUserAdapter != null) {
            onlineUserAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * endReached is set when a page returns fewer than pageSize users and stops further scroll
     * loads until refreshList clears it.
     */
    public boolean endReached = false;
    /**
     * True from the start of a request until endLoading; it blocks overlapping page loads and
     * refreshes.
     */
    public boolean loadingMore = false;
    /**
     * Copied into the adapter's title count by updateUserList.
     */
    public int onlineCount = 0;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        // Only type-1 rows open a profile; titles, loading and empty rows, and type-4 rows are
        // ignored.
        if (adapterView.getAdapter().getItemViewType(position) == 1) {
            UserBean userBean = (UserBean) adapterView.getAdapter().getItem(position);
            UserInfo userInfo = new UserInfo();
            userInfo.setUserAvatarUrl(userBean.getForumAvatarUrl());
            userInfo.setUsername(userBean.getForumUsername());
            userInfo.setUserid(String.valueOf(userBean.getFuid()));
            ForumActivity forumActivity = this.activity;
            int forumId = this.forumStatus.melvodexForum.getId();
            OpenForumProfileBuilder$ProfileParams profileParams = new OpenForumProfileBuilder$ProfileParams();
            // The profile screen is reached through an implicit VIEW intent whose URI scheme is
            // this app's package name, with the forum id and the profile parameters as extras.
            Intent intent = PrefsHelper.createIntent("android.intent.action.VIEW");
            intent.setData(Uri.parse(forumActivity.getApplicationContext().getPackageName() + "://profile/view_forum_profile"));
            profileParams.forumId = forumId;
            intent.putExtra("melvodex_forum_id", forumId);
            profileParams.username = userInfo.getUsername();
            profileParams.userId = userInfo.getUserid();
            profileParams.showForumProfile = true;
            intent.putExtra("forum_profile", profileParams);
            int requestCode = profileParams.requestCode;
            // A non-zero request code from the profile parameters starts the screen for a result;
            // otherwise it is started plainly.
            if (requestCode != 0 && forumActivity != null) {
                forumActivity.startActivityForResult(intent, requestCode);
            } else {
                forumActivity.startActivity(intent);
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Groups 0 to 2 are removed only while the fragment is attached to its activity.
        if (this.activity != null) {
            menu.removeGroup(0);
            menu.removeGroup(1);
            menu.removeGroup(2);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Item 7005 asks for confirmation before marking the whole forum read, item 1001 shows the
        // spinner and refreshes, and any other item goes to the superclass.
        if (menuItem.getItemId() == 7005) {
            new AlertDialog.Builder(getActivity()).setMessage(this.activity.getString(R.string.mark_entireforum_message)).setPositiveButton(this.activity.getString(R.string.dlg_positive_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    markReadHelper = new ForumActionRequest(activity, forumStatus);
                    ForumActionRequest request = markReadHelper;
                    request.finished = false;
                    // mark_all_as_read is sent with an empty parameter list, and the new-post
                    // flags are cleared locally straight after sending, on both the request's
                    // status and the fragment's.
                    request.engine.sendAsyncList("mark_all_as_read", new ArrayList());
                    request.forumStatus.cleanNewPost();
                    forumStatus.cleanNewPost();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }).setNegativeButton(this.activity.getString(R.string.cancel), new CancelClickListener()).create().show();
            return true;
        } else if (menuItem.getItemId() != 1001) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            SwipeRefreshLayout swipeRefreshLayout2 = this.swipeRefreshLayout;
            if (swipeRefreshLayout2 != null) {
                swipeRefreshLayout2.setRefreshing(true);
            }
            refreshList();
            return true;
        }
    }

    /**
     * Runs on the main thread from fetchOnlineUsers. Page 1 replaces all rows: with users it adds
     * a title such as the online-people string followed by " (12)", then one type-1 row per user;
     * with no users it adds the type-3 no-data row. Later pages only append user rows, and an
     * empty later page adds nothing.
     */
    public static void updateUserList(OnlineUsersFragment fragment, List list) {
        fragment.progressView.setVisibility(View.GONE);
        OnlineUserAdapter onlineUserAdapter = fragment.adapter;
        boolean firstPage = fragment.page == 1;
        onlineUserAdapter.onlineCount = fragment.onlineCount;
        if (firstPage) {
            onlineUserAdapter.itemTypes.clear();
            onlineUserAdapter.items.clear();
        }
        if (list != null && list.size() > 0) {
            if (firstPage) {
                onlineUserAdapter.addItem(0, onlineUserAdapter.context.getString(R.string.people_currently_online) + " (" + onlineUserAdapter.onlineCount + ")");
            }
            for (int i = 0; i < list.size(); i++) {
                onlineUserAdapter.addItem(1, list.get(i));
            }
        } else if (firstPage) {
            onlineUserAdapter.addItem(3, "view_nodata_view");
        }
        onlineUserAdapter.notifyDataSetChanged();
    }

    // Requests the next page once the last row becomes visible
    public static void loadMoreIfAtEnd(OnlineUsersFragment fragment, int visibleEnd, int totalCount) {
        // Example: first visible 10 plus 5 visible rows equals a total of 15. loadingMore and
        // endReached block a second request while one runs or after the last page, and page is
        // advanced first so the request asks for the next one.
        if (visibleEnd == totalCount) {
            if (!fragment.loadingMore && !fragment.endReached) {
                fragment.page++;
                fragment.requestOnlineUsers(true);
                // The footer is added only if there is none; endLoading or local slicing removes
                // it again.
                if (fragment.listView.getFooterViewsCount() == 0) {
                    try {
                        fragment.listView.addFooterView(fragment.loadingFooterView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // Without server-side paging the cached user list is sliced locally
    public final void loadUsersPage() {
        // When the server pages, the whole users list is treated as the current page.
        if (this.forumStatus.isAdvancedOnlineUsers()) {
            fetchOnlineUsers(this.users);
        } else {
            int size = this.users.size();
            // Page count is size over pageSize rounded up, with a minimum of 1: 25 users give 2
            // plus a remainder of 5, so 3 pages; 7 users give 0, raised to 1; 10 users give
            // exactly 1.
            int pageCount = size / this.pageSize;
            int remainder = size % this.pageSize;
            if (pageCount < 1) {
                pageCount = 1;
            } else if (remainder > 0) {
                pageCount++;
            }
            if (pageCount == 1) {
                // A later page of a one-page list is empty: its answer ends paging and removes
                // the footer.
                fetchOnlineUsers(this.page > 1 ? new ArrayList<UserBean>() : this.users);
            } else {
                // With 25 users, page 3 takes indices 20 to 24 because end 30 is capped at the
                // size; page 4 starts at 30 and yields an empty list, which sets endReached.
                int start = (this.page - 1) * this.pageSize;
                int end = start + this.pageSize;
                ArrayList<UserBean> pageUsers = new ArrayList<>();
                for (; start < (this.users.size() > end ? end : this.users.size()); start++) {
                    pageUsers.add(this.users.get(start));
                }
                fetchOnlineUsers(pageUsers);
            }
        }
    }

    /** Ends a page's load, answered or failed: no refresh spinner and no loading footer. */
    private void endLoading() {
        // Called on both success and failure, so loadingMore never stays true after an answer.
        loadingMore = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(loadingFooterView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fetchOnlineUsers(ArrayList<UserBean> pageUsers) {
        // Guests send a null user id. Follow status is fetched on the io scheduler and delivered
        // on the main thread, and the subscription is tied to the fragment's lifecycle through
        // bindToLifecycle.
        String userId = this.forumStatus.isLogin() ? this.forumStatus.getUserId() : null;
        new FollowRepository(this.activity).fetchFollowStatus(pageUsers, this.forumStatus.getForumId(), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure only ends loading: rows and endReached are unchanged, so
                        // reaching the end of the list again triggers another request for the
                        // following page.
                        endLoading();
                    }

                    @Override
                    public void onNext(Object obj) {
                        List result = (List) obj;
                        loadedUsers.addAll(result);
                        hasLoaded = true;
                        // A short page, including an empty one, is taken as the last: with 10 per
                        // page, 7 returned sets endReached.
                        if (result.size() < pageSize) {
                            endReached = true;
                        }
                        endLoading();
                        updateUserList(OnlineUsersFragment.this, result);
                    }
                });
    }

    /**
     * push_stack is only handed to the engine callback: false for first loads and refreshes, true
     * for scroll-triggered pages.
     */
    public final void requestOnlineUsers(final boolean push_stack) {
        if (this.activity != null) {
            ForumStatus currentStatus = this.forumStatus;
            if (currentStatus != null) {
                // Set before either path, so overlapping loads and refreshes stay blocked until
                // endLoading.
                this.loadingMore = true;
                // Local slicing needs no server round-trip, so the footer added by loadMoreIfAtEnd
                // is removed before the page is built.
                if (this.hasLoaded && !currentStatus.isAdvancedOnlineUsers()) {
                    try {
                        if (this.listView.getFooterViewsCount() > 0) {
                            this.listView.removeFooterView(this.loadingFooterView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadUsersPage();
                    return;
                }
                OnlineUsersHandler handler = new OnlineUsersHandler(this.activity, this.forumStatus);
                int currentPage = this.page;
                // The callback holds the activity and the fragment weakly, so a pending request
                // does not keep them in memory.
                handler.listener = new WeakEngineCallback(this.activity, this, push_stack);
                ArrayList params = new ArrayList();
                ForumStatus handlerStatus = handler.forumStatus;
                // The page number and size are sent only when the server pages; otherwise no
                // parameters are sent.
                if (handlerStatus.isAdvancedOnlineUsers()) {
                    params.add(Integer.valueOf(currentPage));
                    params.add(Integer.valueOf(this.pageSize));
                }
                new MelvodexEngine(handler, handlerStatus, handler.context, null).sendAsyncList("get_online_users", params);
            }
        }
    }

    /**
     * Listener given to OnlineUsersHandler; both references are weak and may already be cleared
     * when a response arrives.
     */
    public static final class WeakEngineCallback implements OnlineUsersHandler.OnlineUsersListener {
        public final WeakReference<Activity> activityRef;
        public final WeakReference<OnlineUsersFragment> fragmentRef;
        public final boolean push_stack;

        public WeakEngineCallback(ForumActivity forumActivity, OnlineUsersFragment onlineUsersFragment, boolean pushStack) {
            this.activityRef = new WeakReference<>(forumActivity);
            this.fragmentRef = new WeakReference<>(onlineUsersFragment);
            this.push_stack = pushStack;
        }
    }
}
