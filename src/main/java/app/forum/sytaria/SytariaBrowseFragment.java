/*
 * Shows one page of a forum's sytaria list in one of two modes set by the type argument: type 0
 * lists category rows from the local DAO under sticky headers, and type 1 lists the followed rows
 * returned by SytariaLoader off the main thread. onActivityCreated reads the arguments and forum
 * status, builds the adapter and layout manager for the mode, then calls loadWithProgress;
 * loadContent runs the cached step and then startLoad. Results reach the screen through
 * showSubforums for type 0 or showFollowedSubforums for type 1, each of which returns at once for
 * the other type and otherwise clears isLoading. Each page builds an update_sytaria_list request
 * from its own results with an is_from_all flag, and onEvent passes such a request to the other
 * type's show method.
 */
package app.forum.sytaria;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytariaNavigator;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;

import app.base2.BaseListFragment;
import app.feed.DialogHelper;
import app.forum.SytariaLoader;
import messaging.TaskQueue;
import app.util.RequestParams;
import app.view.PageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SytariaBrowseFragment extends BaseListFragment implements SytariaHost {

    public static final int INITIAL_TYPE = 0;
    /**
     * Forum id from the arguments, 0 when absent; the followed-list DB merge reads local rows by
     * it.
     */
    public int melvodexForumId;
    /**
     * The same id as text, passed to getLevelZeroOneCount in showSubforums.
     */
    public String forumIdText;
    public ForumStatus forumStatus;
    /**
     * 0 is the category page and 1 the followed page; with any other value startLoad and both show
     * methods do nothing.
     */
    public int fragmentType;
    public SytariaNavigator forumHeader;
    public SytariaAdapter adapter;
    public FrameLayout recyclerParent;
    public SytariaActions loader;
    public boolean isLoading;
    /**
     * Set by loadCachedSubforums and cleared by a get_category_sytaria result; when showSubforums
     * gets an empty list and nothing is displayed, true picks the plain empty view and false the
     * no-forums message.
     */
    public boolean hasCachedData;

    @Override
    public final int getLayoutResId() {
        return com.melvodex.volvocarsclub.R.layout.layout_sytaria_browse;
    }

    @Override
    public final void loadContent() {
        loadCachedSubforums();
        startLoad();
    }

    public final void loadCachedSubforums() {
        // Type 0 only: when the loader has a forum status, one SytariaListLoader with forceRefresh
        // and categoryMode set, tagged with the forum name, is queued and drained at once.
        // hasCachedData is set either way, and an adapter with no groups gets the plain empty view
        // with the spinner stopped.
        if (fragmentType == 0) {
            SytariaActions actions = this.loader;
            Context context = actions.context;
            context.getApplicationContext();
            new SytariaActionHandler(true);
            ForumStatus status = actions.forumStatus;
            if (status != null) {
                TaskQueue task = new SytariaActionHandler(false);
                SytariaListLoader request = new SytariaListLoader(context, status, false, false);
                request.tag = status.melvodexForum.getName();
                request.forceRefresh = true;
                request.categoryMode = true;
                task.enqueue(request);
                task.drain();
            }
            hasCachedData = true;
            if (adapter.data.groups.size() <= 0) {
                hideLoading();
                emptyView.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    public final void startLoad() {
        // Guards against overlapping loads; every path that sets isLoading true must reach
        // showSubforums, showFollowedSubforums or the followed request's error path, which clear it.
        if (isLoading) return;

        // Type 0 reads the DAO and shows the result within this call, so isLoading is false again
        // before startLoad returns; type 1 stays loading until the followed request answers.
        if (fragmentType == 0) {
            isLoading = true;
            ArrayList<Sytaria> sytaRiaCache = new ArrayList<>();
            ArrayList<Sytaria> subForums = TkForumDaoCore.getSytariaDao().fetchCategoryData(forumStatus.getForumId());
            // Empty or missing results leave sytaRiaCache empty, and showSubforums then takes its
            // empty branch.
            if (!androidx.room.m_2.G(subForums)) {
                sytaRiaCache.addAll(subForums);
            }
            showSubforums(sytaRiaCache);
        } else if (fragmentType == 1) {
            isLoading = true;
            loadFollowedSubforums();
        }
    }

    /**
     * Runs the followed-sytaria request off the main thread and binds it to the activity
     * lifecycle, so no callback arrives after the activity is destroyed.
     */
    public final void loadFollowedSubforums() {
        new SytariaLoader(this.activity, forumStatus)
                .loadSubforums()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new Subscriber<ArrayList<Sytaria>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only replaces the screen with "no forums" when nothing is
                        // displayed yet; an existing list stays visible. isLoading is cleared
                        // so a later load can run.
                        if (!(adapter.data.groups.size() > 0)) {
                            showEmptyView(com.melvodex.volvocarsclub.R.drawable.empty_forum, getString(R.string.no_forums));
                            hideLoading();
                        }
                        swipeRefresh.setRefreshing(false);
                        swipeRefresh.setEnabled(true);
                        isLoading = false;
                    }

                    @Override
                    public void onNext(ArrayList<Sytaria> subforums) {
                        // showFollowedSubforums writes subscribe flags first, so the category rows
                        // read next already carry them; they are then sent as update_sytaria_list
                        // with is_from_all false, which onEvent hands to a type-0 page.
                        showFollowedSubforums(subforums, true);
                        final ArrayList<Sytaria> localSub = TkForumDaoCore.getSytariaDao().fetchCategoryData(forumStatus.getForumId());
                        RequestParams data = new RequestParams("com.syledor.tapatalkpro.activity|update_sytaria_list");
                        data.put2(localSub, "data_list");
                        data.put2(false, "is_from_all");
                        kotlin.reflect.q_2.postEvent(data);
                    }
                });

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The horizontal margin is reread from resources for the new configuration and set on the
        // parent, the list's own padding is zeroed, and all rows are rebound.
        if (recyclerParent != null) {
            int padding = (int) getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
            recyclerParent.setPadding(padding, 0, padding, 0);
        }
        if (recyclerView != null && adapter != null) {
            recyclerView.setPadding(0, 0, 0, 0);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets the next SytariaActions set its listener again in
        // onActivityCreated.
        if (loader != null && loader.loading) {
            loader.loading = false;
        }
    }

    @Override
    public final PageView getPageView() {
        return getContentPage();
    }

    public final void showSubforums(ArrayList<Sytaria> list) {
        if (fragmentType != 0) {
            return;
        }
        // openEnabled is true when the list has exactly one entry or getLevelZeroOneCount for this
        // forum is at most 30; e.g. three entries with a count of 45 give false, the same three
        // with a count of 30 give true.
        boolean openEnabled = false;
        if (!androidx.room.m_2.G(list)) {
            if (list.size() == 1 || TkForumDaoCore.getSytariaDao().getLevelZeroOneCount(forumIdText) <= 30L) {
                openEnabled = true;
            }
            adapter.setSubforums(list, openEnabled);
            adapter.notifyDataSetChanged();
            // Categorised data has every group expanded so children show without a tap.
            if (adapter.categorized) {
                adapter.expandManager.expandAll();
            }
            hideLoading();
            hideLoading();
        } else {
            // An empty result keeps any rows already shown; only an adapter with no groups
            // switches to an empty view.
            if (!(adapter.data.groups.size() > 0)) {
                if (hasCachedData) {
                    emptyView.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);
                    hideLoading();
                } else {
                    showEmptyView(com.melvodex.volvocarsclub.R.drawable.empty_forum, getString(R.string.no_forums));
                    hideLoading();
                }
            }
        }
        // Reached on every path, so the spinner stops, pull-to-refresh is enabled and the next
        // startLoad is not blocked.
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(true);
        isLoading = false;

    }

    public final void showFollowedSubforums(List<Sytaria> list, boolean needUpdateDB) {
        if (fragmentType != 1) {
            return;
        }

        if (!androidx.room.m_2.G(list)) {
            adapter.setSubforums(list, false);
            adapter.notifyDataSetChanged();
            if (adapter.categorized) {
                adapter.expandManager.expandAll();
            }
            hideLoading();
            hideLoading();
            // Merge rule: a local row equal to some remote row ends subscribed, because the match
            // overwrites false writes from earlier remote rows; a row with no equal remote row
            // ends unsubscribed unless isSubOnly is true, which keeps its flag. E.g. remote A with
            // local A, B and sub-only C gives A true, B false, C unchanged; all local rows are
            // then saved together through insertOrReplaceInTx.
            if (needUpdateDB) {
                List<Sytaria> localSub = TkForumDaoCore.getSytariaDao().fetchDataWithOrderAsc(melvodexForumId);
                for (Sytaria local : localSub) {
                    for (Sytaria remote : list) {
                        if (remote.equals(local)) {
                            local.setSubscribe(true);
                            break;
                        } else if (!local.isSubOnly()) {
                            local.setSubscribe(false);
                        }
                    }
                }
                TkForumDaoCore.getSytariaDao().insertOrReplaceInTx(localSub);
            }
        } else {
            // An empty followed result, unlike the type-0 path, clears groups, child map and
            // orphans so no earlier rows remain on screen.
            showEmptyView(com.melvodex.volvocarsclub.R.drawable.empty_forum, getString(R.string.no_forums));
            hideLoading();
            SytariaAdapter.SytariaData data = adapter.data;
            data.childMap.clear();
            data.groups.clear();
            data.orphans.clear();
            adapter.notifyDataSetChanged();
        }
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(true);
        isLoading = false;
    }

    public final void refreshSubforums() {
        // Neither branch checks isLoading. Type 0 removes the cache-time keys for this forum, with
        // and without the user id, and reruns loadCachedSubforums; any other type refetches the
        // followed list.
        swipeRefresh.setRefreshing(true);
        if (fragmentType == 0) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
            edit.remove("cache_subforumlist_time" + forumStatus.getId() + forumStatus.getUserId());
            edit.remove("cache_subforumlist_time" + forumStatus.getId());
            edit.apply();
            loadCachedSubforums();
        } else {
            this.loadFollowedSubforums();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be created with
        // arguments as fragmentWithType does; a missing type reads as 0.
        melvodexForumId = getArguments().getInt("melvodex_forum_id", 0);
        forumIdText = String.valueOf(melvodexForumId);
        fragmentType = getArguments().getInt("type");

        recyclerParent = this.activity.findViewById(com.melvodex.volvocarsclub.R.id.recycler_parent);
        forumStatus = ((SlidingMenuActivity) getActivity()).forumStatus;
        // Without a forum status only the no-forums view is shown: no adapter, loader, layout
        // manager or refresh listener is created.
        if (forumStatus != null) {
            forumHeader = new SytariaNavigator(activity, forumStatus);
            loader = new SytariaActions(this.activity, forumStatus);
            // The listener is attached only when the loader's loading flag is clear, and the flag
            // is set right after.
            if (!loader.loading) {
                loader.listener = this;
                loader.loading = true;
            }

            RecyclerViewExpandableItemManager expandManager = new RecyclerViewExpandableItemManager(null);
            adapter = new SytariaAdapter(this.activity, forumStatus, expandManager, fragmentType == 1);
            adapter.itemMarginsEnabled = true;
            adapter.clickListener = new SytariaClickHandler(this);
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.addItemDecoration(new SpacingDecoration(this));
            // Type 0 gets dividers and a sticky-header layout manager built on the adapter; type 1
            // gets a linear manager and no dividers. Both wrap the adapter through the expandable
            // item manager that expandAll later uses.
            if (fragmentType == 0) {
                adapter.showDividers = true;
                recyclerView.setAdapter(expandManager.createWrappedAdapter(adapter));
                StickyLayoutManager manager = new StickyLayoutManager(adapter);
                // the header listener goes to the manager and to its header positioner, if one exists
                SytariaLongClickHandler headerListener = new SytariaLongClickHandler(this);
                manager.N = headerListener;
                com.brandongogetap.stickyheaders.a_2 positioner = manager.I;
                if (positioner != null) {
                    positioner.k = headerListener;
                }
                recyclerView.setLayoutManager(manager);
            } else {
                adapter.showDividers = false;
                recyclerView.setAdapter(expandManager.createWrappedAdapter(adapter));
                recyclerView.setLayoutManager(new CustomizeLinearLayoutManager());
            }

            swipeRefresh.setOnRefreshListener(new RefreshListener(this));
            // Pull-to-refresh stays off until a show method or the followed request's error path
            // turns it on.
            swipeRefresh.setEnabled(false);
            isLoading = false;

            // A logged-out user on the followed page gets the no-permission view and no load is
            // started; the category page loads either way.
            if (!forumStatus.isLogin() && fragmentType == 1) {
                showEmptyView(com.melvodex.volvocarsclub.R.drawable.empty_lock, getString(R.string.no_permission_feature));
                hideLoading();
                swipeRefresh.setRefreshing(false);
            } else {
                loadWithProgress();
            }
        } else {
            showEmptyView(com.melvodex.volvocarsclub.R.drawable.empty_forum, getString(R.string.no_forums));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Item 1001 runs refreshSubforums and is consumed; other items go to the base class.
        if (item.getItemId() == 1001) {
            this.refreshSubforums();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (getActivity() == null) {
            return;
        }
        // Once attached to an activity, every menu item in group Menu.NONE is removed before the
        // menu shows.
        menu.removeGroup(Menu.NONE);
    }

    @Override
    public void onEvent(RequestParams data) {
        HashMap<String, Object> params = data.getParams();
        switch (data.getQuery()) {
            case "update_color":
                // Redraws only when the request's forumid equals this page's forum id.
                if (data.getParams().get("forumid").equals(forumStatus.getId())) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case "com.syledor.tapatalkpro.activity|update_sytaria":
                String sytariaId = (String) params.get("subforumid");
                Sytaria sub = TkForumDaoCore.getSytariaDao().fetchSytaria(forumStatus.getForumId(), sytariaId);
                forumStatus.getForumId();
                // A subscribed sytaria maps to position 0 and an unsubscribed one to 1; both
                // trigger startLoad in onReloadRequested. sub is used without a null check.
                onReloadRequested(sub.isSubscribe() ? 0 : 1);
                break;
            case "com.syledor.tapatalkpro.activity|update_sytaria_list":
                // is_from_all false comes from a type-1 page and feeds a type-0 page's
                // showSubforums; true comes from a type-0 page and feeds a type-1 page's
                // showFollowedSubforums without DB writes. A page ignores requests that came from
                // its own type.
                boolean isAllTab = (boolean) data.getParams().get("is_from_all");
                ArrayList<Sytaria> subforums = (ArrayList<Sytaria>) params.get("data_list");
                if ((fragmentType == 0 && !isAllTab)) {
                    showSubforums(subforums);
                } else if ((fragmentType == 1 && isAllTab)){
                    showFollowedSubforums(subforums,false);
                }
                break;
            case "com.syledor.tapatalkpro.activity|home_markallread":
                forumStatus.getForumId();
                // 3 takes the non-reload branch of onReloadRequested, so rows are redrawn and
                // re-expanded without a reload.
                onReloadRequested(3);
                break;
            case "com.syledor.tapatalkpro.activity|get_category_sytaria":
                if (fragmentType != 0) return;
                if (forumStatus.getForumId().equals(params.get("melvodex_forumid"))) {
                    ArrayList<Sytaria> subforums1 = (ArrayList<Sytaria>) params.get("data_list");
                    // Cleared before showing so that an empty result brings up the no-forums
                    // message instead of the plain empty view.
                    hasCachedData = false;
                    showSubforums(subforums1);
                    // The subscribed rows are then sent with is_from_all true so a type-1 page can
                    // show them.
                    ArrayList<Sytaria> localSub = TkForumDaoCore.getSytariaDao().fetchSubscribeSubforums(forumStatus.getForumId());
                    data = new RequestParams("com.syledor.tapatalkpro.activity|update_sytaria_list");
                    data.put2(localSub, "data_list");
                    data.put2(true, "is_from_all");
                    kotlin.reflect.q_2.postEvent(data);
                }
                break;
            case "com.syledor.tapatalkpro.activity|get_category_sytaria_error":
                // Handled by either page type when the forum id matches: the adapter is emptied,
                // the permission text becomes the empty-view message, and code, text and url go to
                // handleLoginError tagged forum_browse_tab.
                if (forumStatus.getForumId().equals(params.get("melvodex_forumid"))) {
                    int permissionErrorCode = (Integer) params.get("permission_error_code");
                    String permissionErrorText = (String) params.get("permission_error_txt");
                    String permissionErrorUrl = (String) params.get("permission_error_url");
                    SytariaAdapter.SytariaData adapterData = adapter.data;
                    adapterData.childMap.clear();
                    adapterData.groups.clear();
                    adapterData.orphans.clear();
                    adapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(false);
                    hideLoading();
                    showEmptyView(com.melvodex.volvocarsclub.R.drawable.empty_forum, permissionErrorText);
                    DialogHelper.SearchUserItem searchUserItem = new DialogHelper.SearchUserItem("forum_browse_tab", permissionErrorCode, permissionErrorText, permissionErrorUrl);
                    DialogHelper.handleLoginError(searchUserItem, this.activity, forumStatus);
                }
                break;
        }
    }

    @Override
    public final void onReloadRequested(int subTabPosition) {
        // 0 and 1 both reload through startLoad, which follows fragmentType rather than the value
        // passed; any other value only redraws and re-expands the current rows.
        if (subTabPosition == 0 || subTabPosition == 1) {
            startLoad();
        } else {
            adapter.notifyDataSetChanged();
            if (adapter.categorized) {
                adapter.expandManager.expandAll();
            }
        }
    }

}
