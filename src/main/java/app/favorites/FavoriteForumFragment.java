/*
 * Shows forums and interest tags in an expandable, draggable RecyclerView, loads the list in the
 * background and writes its order back. Setup needs both a created view (viewReady) and user
 * visibility. Whichever of onActivityCreated and setUserVisibleHint sees both runs initAdapters,
 * which wires the manager wrappers and weak-reference handlers and then calls loadForums. Later
 * reloads come from resume, from visibility while dataStale is set, and from onEvent queries.
 * Removals and additions edit groupData.items directly, and syncSortOrder then renumbers list
 * orders and saves them off the main thread.
 */
package app.favorites;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.directory.account.FollowingGroupsActivity;
import com.syledor.tapatalkpro.directory.search.TKSearchContainerActivity;
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;
import com.syledor.tapatalkpro.view.GridSpacingDecoration;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.cache.dao.TkForumDaoHelper;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.volvocarsclub.R;

import app.ads.InterestTagCache;
import app.analytics.Analytics;
import app.base2.BaseFragment;
import app.base2.BaseActivity;
import compat.ColorCompat;
import app.follow2.AsyncListLoader;
import app.follow2.ForumListLoader;
import app.forum.action.TagUnsubscriber;
import app.forum.ForumManager;
import app.forum.model.ForumListItem;
import app.util.DeviceInfo;
import app.scheduler.ForumListSaver;
import app.thread.ForumIntentBuilder;
import app.util.DimenUtils;
import app.util.KeyboardUtils;
import app.util.RequestParams;
import app.util.ThemeDrawables;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;

/**
 * The unchecked suppression covers the casts of groupData.items.clone() to List<ForumListItem> in
 * loadForums and syncSortOrder.
 */
@SuppressWarnings("unchecked")
public class FavoriteForumFragment extends BaseFragment implements ForumListCallbacks {

    // ========== Constants ==========
    public static final int defaultPosition = 0;

    // ========== UI ==========
    public RecyclerView             recyclerView;
    public View                     loadingView;
    public View                     rootView;
    public View                     sectionTitleView;
    public View                     sectionTitleActionView;
    public View                     emptyView;

    // ========== Adapter / Data ==========
    public ForumListAdapter         adapter;
    /**
     * RecyclerView positions count getHeaderCount() leading headers before the items, so every
     * index into items first subtracts that count.
     */
    public FavoriteListModel        groupData;
    /**
     * Outermost adapter set on the RecyclerView: the drag-drop wrapper around the expandable
     * wrapper around adapter. It is released with WrapperAdapterUtils in onDestroyView.
     */
    public RecyclerView.Adapter     wrappedAdapter;

    // ========== Managers ==========
    public RecyclerViewExpandableItemManager expandableItemManager;
    public RecyclerViewDragDropManager       dragDropManager;

    // ========== Layout Manager ==========
    public LinearLayoutManager      layoutManager;
    /**
     * Created only while null, so the same instance is reused when the view is recreated.
     */
    public CustomizeLinearLayoutManager customLayoutManager;
    /**
     * initAdapters removes and nulls it, and clearListTip only updates its offset while it is set.
     */
    public GridSpacingDecoration    headerDecoration;

    // ========== Loader ==========
    public AsyncListLoader          forumLoader;

    // ========== State ==========
    public BaseActivity activity = null;
    /**
     * Set once onActivityCreated has run and cleared in onDestroyView; initAdapters needs it
     * because it touches the views found in onCreateView.
     */
    public boolean viewReady   = false;
    /**
     * True after initAdapters wires the list. loadForums does nothing while it is false, and
     * onDestroyView resets it so a new view is wired again.
     */
    public boolean initialized = false;
    /**
     * Starts true and is cleared by each loadForums call that gets past its guard;
     * setUserVisibleHint reloads while it is set.
     */
    public boolean dataStale   = true;
    /**
     * Set by the sort-type event; the next loadForums that runs passes no item snapshot to the
     * loader and then clears it.
     */
    public boolean sortChanged = false;

    // ========================================================
    //  Lifecycle
    // ========================================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views here; the list is wired later by initAdapters, once the activity is
        // known.
        rootView = inflater.inflate(R.layout.account_layout, container, false);
        recyclerView           = rootView.findViewById(R.id.account_list_lv);
        loadingView            = rootView.findViewById(R.id.account_loading);
        sectionTitleView       = rootView.findViewById(R.id.section_title);
        sectionTitleActionView = rootView.findViewById(R.id.section_title_action);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.activity == null) {
            this.activity = (BaseActivity) getActivity();
        }
        if (this.activity instanceof FollowingGroupsActivity) {
            sectionTitleView.setVisibility(View.GONE);
        }
        // Must be set before initAdapters, which returns early without it.
        viewReady = true;
        forumLoader = new AsyncListLoader(this.activity);
        // Only a visible fragment is wired now; a hidden one waits for setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            initAdapters();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first visible call wires the list, and initAdapters loads it too; later calls
            // reload only while dataStale is set. If visibility arrives before onActivityCreated,
            // initAdapters returns at once and onActivityCreated does the setup.
            if (!initialized) {
                initAdapters();
            } else if (dataStale) {
                loadForums(false);
            }
            Analytics.logBoolean("forum_forum_list_subscribed", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtils.hideKeyboard(getActivity(), recyclerView);
        // Skips the reload before the first setup, since initAdapters performs its own load.
        if (initialized && viewReady) {
            loadForums(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the horizontal margin as padding, because dimension resources can differ per
        // configuration; skipped when there is no view.
        if (rootView != null) {
            int pad = (int) getResources().getDimension(com.melvodex.iap.R.dimen.activity_lone_horizontal_margin);
            rootView.setPadding(pad, 0, pad, 0);
        }
        if (!(layoutManager instanceof GridLayoutManager)) return;

        int width = activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        width -= (int) getResources().getDimension(com.melvodex.iap.R.dimen.activity_lone_horizontal_margin) * 2;
        int spacing = DimenUtils.dipToPx(activity, 12.0F);
        int columns = getResources().getInteger(R.integer.teldara_columns);
        int spanCount = (width - spacing * (columns + 1)) / columns;
        new FavoriteSpanSizeLookup(this, columns);
        throw null;
    }

    @Override
    public void onDestroyView() {
        // Releases both managers, detaches the adapter, then releases the wrapper chain. Resetting
        // both flags makes the next view go through initAdapters again.
        if (expandableItemManager != null) {
            expandableItemManager.release();
            expandableItemManager = null;
        }
        if (dragDropManager != null) {
            dragDropManager.release();
            dragDropManager = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        adapter = null;
        initialized = false;
        viewReady = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Null when the fragment is destroyed before onActivityCreated created the loader.
        if (forumLoader != null) {
            forumLoader.listener = null;
        }
        super.onDestroy();
    }

    // ========================================================
    //  Init
    // ========================================================

    public void initAdapters() {
        // Runs once per view and needs a created view; the flag is set before any work, so a
        // repeated call does nothing.
        if (initialized || !viewReady) return;
        initialized = true;

        // Managers and model are built fresh for each view, because onDestroyView released the
        // previous managers.
        expandableItemManager = new RecyclerViewExpandableItemManager(null);
        dragDropManager       = new RecyclerViewDragDropManager();

        groupData = new FavoriteListModel(activity);
        groupData.hasFooter = this.activity instanceof AccountEntryActivity;
        adapter = new ForumListAdapter(activity, groupData,
                expandableItemManager);

        // Layout manager
        if (customLayoutManager == null) {
            customLayoutManager = new CustomizeLinearLayoutManager();
        }
        layoutManager = customLayoutManager;
        recyclerView.setLayoutManager(layoutManager);

        // Expand the groups that start expanded
        if (!adapter.expandedVisible) {
            adapter.expandedVisible = true;
            adapter.notifyDataSetChanged();
            for (int i = 0; i < adapter.dataSource.getItemCount(); i++) {
                if (isGroupExpanded(i)) {
                    adapter.expandableManager.expandGroup(i);
                }
            }
        }

        // Called on every setup, so any tip header in the model is removed and the stored tip
        // counter is reset to 0 each time the list is wired.
        clearListTip();

        // Drag feedback: no start animation, and the dragged row is drawn at 105% size and 95%
        // opacity.
        dragDropManager.setDragStartItemAnimationDuration(0);
        dragDropManager.setDraggingItemScale(1.05f);
        dragDropManager.setDraggingItemAlpha(0.95f);

        // With no item animator, expand, collapse and moves redraw without animation.
        recyclerView.setItemAnimator(null);

        // Remove header decoration
        if (headerDecoration != null) {
            recyclerView.removeItemDecoration(headerDecoration);
            headerDecoration = null;
        }

        // Wire up event handlers
        adapter.clickHandler = new WeakClickListener(activity, this);
        adapter.longClickHandler = new WeakLongClickListener(activity, this);
        adapter.childClickHandler = new WeakActivityFragmentRef(activity, this);
        adapter.childLongClickHandler = new WeakItemListener(activity, this);
        adapter.dragHandler = new WeakGroupListener(activity, this);

        // The drag-drop wrapper wraps the expandable wrapper, and only the outermost adapter is
        // set on the RecyclerView.
        wrappedAdapter = expandableItemManager.createWrappedAdapter(adapter);
        wrappedAdapter = dragDropManager.createWrappedAdapter(wrappedAdapter);
        recyclerView.setAdapter(wrappedAdapter);

        expandableItemManager.attachRecyclerView(recyclerView);
        dragDropManager.attachRecyclerView(recyclerView);

        // Acts only if an animator was installed after it was cleared above, keeping moves
        // instant.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setMoveDuration(0);
        }

        sectionTitleActionView.setOnClickListener(new FavoriteToolbarClickListener(this));

        // Themed edit icon for the section title
        if (sectionTitleActionView instanceof ImageView) {
            ImageView image = (ImageView) sectionTitleActionView;
            image.setImageResource(ThemeDrawables.getThemedInt(activity,
                    R.drawable.teldara_edit_icon, R.drawable.teldara_edit_icon_dark));
        }

        // First load for this view; later loads come from resume, visibility and events.
        loadForums(false);
    }

    // ========================================================
    //  Data loading
    // ========================================================

    public void loadForums(final boolean doSync) {
        // Before initAdapters there is no model or adapter, so the call returns and dataStale and
        // sortChanged keep their values for a later load.
        if (!initialized) return;
        dataStale = false;
        // The loader gets a clone of the current items, not the live list, or null after a sort
        // change.
        List<ForumListItem> original = sortChanged ? null : (List<ForumListItem>) groupData.items.clone();
        // The loader runs on the io scheduler and results arrive on the main thread. The
        // subscription ends with the fragment's lifecycle binding, and ForumLoadSubscriber
        // receives the doSync flag.
        Observable.create(new ForumListLoader(original), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ForumLoadSubscriber(this, doSync));
        // Cleared right after subscribing, so only this load sees the changed sort.
        sortChanged = false;
    }

    // ========================================================
    //  Event bus
    // ========================================================

    @Override
    public void onEvent(RequestParams params) {
        switch (params.getQuery()) {
            case "com.syledor.tapatalkpro.activity|au_get_info_action_result":
                // Whether to sync comes from the event's should_sync value.
                loadForums(params.getBoolean("should_sync"));
                break;
            case "com.syledor.tapatalkpro.activity|update_forum_login_status":
                // If the list is not wired yet, loadForums returns and this flag stays set for a
                // later visibility change.
                dataStale = true;
                loadForums(true);
                break;
            case "com.syledor.tapatalkpro.activity|_update_forum_list_sort_type":
                // No break: the sort event sets sortChanged and falls through to the same synced
                // reload as update_forum_list.
                sortChanged = true;
            case "com.syledor.tapatalkpro.activity|update_forum_list":
                loadForums(true);
                break;
        }
    }

    // ========================================================
    //  ForumListCallbacks implementation
    // ========================================================

    @Override
    public boolean isGroupExpanded(int groupPosition) {
        return expandableItemManager.isGroupExpanded(groupPosition);
    }

    @Override
    public boolean isFirstItem(int groupPosition) {
        // With one header, group position 1 gives index 0, the first item.
        return groupPosition - groupData.getHeaderCount() == 0;
    }

    @Override
    public boolean isLastItem(int groupPosition) {
        // With one header and five items, group position 5 gives index 4, the last item.
        return (groupPosition - groupData.getHeaderCount())
                == groupData.items.size() - 1;
    }

    @Override
    public boolean canDrag(int groupPosition) {
        // Masks off the 0x100 and 0x200 bits before comparing, so 257 (0x101) and 513 (0x201) both
        // count as type 1. Dragging also needs at least one sytaria counted for that group.
        int type = adapter.getGroupItemViewType(groupPosition)
                & ~0x100
                & ~0x200;
        return type == 1 && adapter.dataSource.getSytariaCount(groupPosition) > 0;
    }

    @Override
    public void onGroupClick(int groupPosition, Object object) {
        // The cast requires group clicks to carry a MelvodexForum; any other object throws
        // ClassCastException.
        MelvodexForum forum = (MelvodexForum) object;
        // Toggles the group and records its new collapsed state under the forum id.
        if (expandableItemManager.isGroupExpanded(groupPosition)) {
            expandableItemManager.collapseGroup(groupPosition);
            DeviceInfo.setGroupCollapsed(activity, forum.getId(), true);
        } else {
            expandableItemManager.expandGroup(groupPosition);
            DeviceInfo.setGroupCollapsed(activity, forum.getId(), false);
        }
    }

    public void removeItem(ForumListItem item, int groupPosition, View view) {
        // A non-null row view takes priority: the adapter resolves the row's current group
        // position from it; otherwise the passed position is used.
        int position = view != null ? adapter.getGroupPosition(view) : groupPosition;
        if (position >= 0) {
            FavoriteListModel dataSource = adapter.dataSource;
            // Example: with one header, position 3 removes items index 2 together with its
            // sytariaCache entry keyed by forum id. An index outside items leaves the model
            // unchanged.
            int index = position - dataSource.getHeaderCount();
            if (index >= 0 && index < dataSource.items.size()) {
                ForumListItem removed = dataSource.items.remove(index);
                if (removed instanceof MelvodexForum) {
                    int forumId = ((MelvodexForum) removed).getId();
                    dataSource.sytariaCache.remove(Integer.valueOf(forumId));
                }
            }
            // The removal notice is sent for any non-negative position, even when the index check
            // skipped the removal.
            adapter.expandableManager.notifyGroupItemRemoved(position);
        }
        // The full refresh runs even when no position was found.
        adapter.notifyDataSetChanged();

        // Empty-state handling runs only when the model reports zero items.
        if (groupData.getItemCount() <= 1 && groupData.getItemCount() == 0) {
            // The ViewStub is inflated once; later empty states reuse emptyView.
            if (emptyView == null) {
                ViewStub vs = getView().findViewById(R.id.account_no_data_vs);
                emptyView = vs.inflate();
                ImageView messageIconIV = emptyView.findViewById(R.id.message_icon);
                TextView messageLabelTV = emptyView.findViewById(R.id.message_text);
                messageIconIV.setImageResource(R.drawable.empty_group);
                messageLabelTV.setText(com.melvodex.iap.R.string.no_fav_forums);
            }
            emptyView.setVisibility(View.VISIBLE);
            // The light or dark gray background is chosen by theme each time the empty view is
            // shown.
            emptyView.setBackgroundColor(ColorCompat.getColor(activity,
                    ThemeDrawables.pickThemeValue(activity,
                            com.melvodex.iap.R.color.background_gray_l,
                            com.melvodex.iap.R.color.background_gray_d)));
            recyclerView.setVisibility(View.GONE);
            sectionTitleView.setVisibility(View.GONE);
        }

        // Forums are removed through ForumRemoveAction on the io scheduler with results ignored;
        // interest tags are dropped from InterestTagCache and unsubscribed through
        // TagUnsubscriber.
        if (item instanceof MelvodexForum) {
            MelvodexForum forum = (MelvodexForum) item;
            // The collapse flag is reset to expanded only for forums that were not created
            // locally.
            if (!forum.isLocalCreatedForum()) {
                DeviceInfo.setGroupCollapsed(activity, forum.getId(), false);
            }
            ForumRemoveRequest request = new ForumRemoveRequest(activity, forum);
            Observable.create(new ForumRemoveAction(request), Emitter.BackpressureMode.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .compose(activity.bindToLifecycle())
                    .subscribe(Subscribers.empty());
        } else if (item instanceof InterestTag) {
            InterestTag tag = (InterestTag) item;
            InterestTagCache.removeTag(activity, tag.getTag());
            new TagUnsubscriber(activity).unsubscribeTags(tag.getTag());
            InterestTagCache.removeTag(activity, tag.getTag());
        }
    }

    // ========================================================
    //  Sort management
    // ========================================================

    public void syncSortOrder() {
        // Works on a cloned list; renumbering and storage writes run on the io scheduler.
        final List<ForumListItem> items = (List<ForumListItem>) groupData.items.clone();
        Observable.<List<ForumListItem>>create(emitter -> {
            int maxCount = items.size();
            ForumManager forumManager = ForumManager.InstanceHolder.INSTANCE;
            for (int i = 0; i < items.size(); i++) {
                // Orders count down from the size, so three items get 3, 2 and 1 and index 0 has
                // the highest order. Items that already hold their value are skipped and not
                // written.
                long expected = maxCount - i;
                if (items.get(i).getListOrder() == expected) continue;
                items.get(i).setListOrder(expected);
                // Assumes every item here is a MelvodexForum; any other item type throws a
                // ClassCastException.
                MelvodexForum forum = (MelvodexForum) items.get(i);
                // Only followed forums are written through TkForumDaoHelper; every changed forum
                // is passed to ForumManager.updateForum with false.
                if (forumManager.isFollowed(forum.getId())) {
                    TkForumDaoHelper.update(forum);
                }
                forumManager.updateForum(forum, false);
            }
            // Saves the whole order and posts the sort-update event before emitting the list.
            new ForumListSaver(activity).updateForumOrder(items);
            kotlin.reflect.q_2.postEvent(new RequestParams(
                    "com.syledor.tapatalkpro.activity|_update_groups_card_sort_type"));
            emitter.onNext(items);
            emitter.onCompleted();
        }, Emitter.BackpressureMode.BUFFER)
          .subscribeOn(Schedulers.io())
          .compose(activity.bindToLifecycle())
          .subscribe(new Action1<List<ForumListItem>>() {
              @Override
              public void call(List<ForumListItem> forums) {
                  new ForumListSaver(activity).updateForumOrder(forums);
              }
          });
    }

    // ========================================================
    //  Forum add / update
    // ========================================================

    @Override
    public void onForumAdded(MelvodexForum forum, int position) {
        // Replaces the row at position, minus headers, and moves the forum to the front, where
        // syncSortOrder gives it the highest order. Example: one header and position 3 remove
        // items index 2.
        int realNum = position - groupData.getHeaderCount();
        groupData.items.remove(realNum);
        groupData.items.add(0, forum);
        adapter.notifyDataSetChanged();
        // Expands each forum group whose id has no collapse_ key in the default shared
        // preferences; groups with a stored key keep their state.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (!(groupData.getItem(i) instanceof MelvodexForum)) continue;
            int forumId = ((MelvodexForum) groupData.getItem(i)).getId();
            if (!PreferenceManager.getDefaultSharedPreferences(activity)
                    .contains("collapse_" + forumId)) {
                expandableItemManager.expandGroup(i);
            }
        }
        syncSortOrder();
    }

    @Override
    public void onForumUpdated(MelvodexForum forum, int position) {
        // Same as onForumAdded, except the forum goes to the end of items, so syncSortOrder gives
        // it order 1.
        int realNum = position - groupData.getHeaderCount();
        groupData.items.remove(realNum);
        groupData.items.add(forum);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (!(groupData.getItem(i) instanceof MelvodexForum)) continue;
            int forumId = ((MelvodexForum) groupData.getItem(i)).getId();
            if (!PreferenceManager.getDefaultSharedPreferences(activity)
                    .contains("collapse_" + forumId)) {
                expandableItemManager.expandGroup(i);
            }
        }
        syncSortOrder();
    }

    // ========================================================
    //  ItemActionCallbacks implementation
    // ========================================================

    @Override
    public void openSearch() {
        Intent intent = new Intent(activity, TKSearchContainerActivity.class);
        intent.putExtra("search_type", 1);
        activity.startActivity(intent);
    }

    @Override
    public void onItemRemoved(ForumListItem item, int position, View removeView) {
        // Removes first, then renumbers what remains: orders 4, 3, 2, 1 with the second item
        // removed become 3, 2, 1.
        removeItem(item, position, removeView);
        syncSortOrder();
    }

    // ========================================================
    //  List tip
    // ========================================================

    public void clearListTip() {
        // Acts only when the model has the tip header: the header flag drops and row 0 is removed.
        // A decoration's offset becomes 0 under FollowingGroupsActivity and the new header count
        // elsewhere.
        if (groupData.hasHeader) {
            groupData.hasHeader = false;
            adapter.notifyItemRemoved(0);
            if (headerDecoration != null) {
                headerDecoration.headerOffset =
                        (activity instanceof FollowingGroupsActivity) ? 0 : groupData.getHeaderCount();
            }
        }
        // The tip counter is reset to 0 even when no header was shown.
        DeviceInfo.getPreferences(activity).edit()
                .putInt("teldara_list_tip_times", 0).apply();
    }

    // ========================================================
    //  Nested classes
    // ========================================================

    public static final class WeakClickListener implements ForumListAdapter.ClickHandler {
        /**
         * Only link to the fragment; each branch checks that the reference and its target are
         * still set before use.
         */
        public final WeakReference<FavoriteForumFragment> fragmentRef;

        public WeakClickListener(BaseActivity activity, FavoriteForumFragment fragment) {
            new WeakReference<>(activity);
            fragmentRef = new WeakReference<>(fragment);
        }

        public void onItemClick(View view, int position, int type) {
            // The more icon opens the menu for any row type, before the type switch.
            if (view.getId() == R.id.teldara_more_iv) {
                if (fragmentRef == null) return;
                FavoriteForumFragment fragment = fragmentRef.get();
                if (fragment == null) return;
                showForumMenu(fragment, view, position, type);
                return;
            }
            switch (type) {
                // Type 4 clears the list tip and then falls through to show the menu like type 16,
                // for which showForumMenu uses the header entry.
                case 4:
                    if (fragmentRef != null) {
                        FavoriteForumFragment fragment = fragmentRef.get();
                        if (fragment != null) fragment.clearListTip();
                    }
                    // fall through
                case 16:
                    if (fragmentRef != null) {
                        FavoriteForumFragment fragment = fragmentRef.get();
                        if (fragment != null) showForumMenu(fragment, view, position, type);
                    }
                    break;
                // 258 (0x102) and 514 (0x202) are base type 2 with the 0x100 or 0x200 bit set;
                // they log an AddMore click and open search.
                case 258:
                case 514:
                    if (fragmentRef == null) return;
                    FavoriteForumFragment fragmentSearch = fragmentRef.get();
                    if (fragmentSearch == null) return;
                    MelvodexTracker.getInstance().logEventValue("Following_Group_Click", "Type", "AddMore");
                    fragmentSearch.openSearch();
                    break;
                // 257 (0x101) and 513 (0x201) are base type 1, the forum rows that canDrag
                // accepts.
                case 257:
                case 513:
                    if (fragmentRef == null) return;
                    FavoriteForumFragment fragmentForum = fragmentRef.get();
                    if (fragmentForum == null) return;
                    Object item = fragmentForum.adapter.dataSource.getItem(position);
                    if (item == null || !(item instanceof MelvodexForum)) return;
                    MelvodexForum melvodexForum = (MelvodexForum) item;
                    // A locally created forum only gets the failed-creation dialog, whose OK
                    // button removes it through CreateFailedClickListener; other forums log a
                    // Forum click, open through ForumIntentBuilder, then hide the keyboard.
                    if (melvodexForum.isLocalCreatedForum()) {
                        AlertDialog.Builder loginDialog = new AlertDialog.Builder(fragmentForum.getActivity());
                        loginDialog.setTitle(com.melvodex.iap.R.string.create_forum_failed);
                        loginDialog.setMessage(com.melvodex.iap.R.string.create_forum_failed_tip);
                        loginDialog.setPositiveButton(com.melvodex.iap.R.string.ok,
                                new CreateFailedClickListener(fragmentForum, melvodexForum, position, view));
                        loginDialog.show();
                    } else {
                        MelvodexTracker.getInstance().logEventValue("Following_Group_Click", "Type", "Forum");
                        Map<String, Object> itemMap = new HashMap<>();
                        itemMap.put("ProfileType", "Private");
                        itemMap.put("TabType", "Forum");
                        itemMap.put("CardPosition", position + 1);
                        new ForumIntentBuilder(fragmentForum.activity, melvodexForum).open();
                        KeyboardUtils.hideKeyboard(fragmentForum.activity, view);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public static final class WeakLongClickListener implements ForumListAdapter.LongClickHandler {
        public final WeakReference<FavoriteForumFragment> fragmentRef;

        public WeakLongClickListener(BaseActivity activity, FavoriteForumFragment fragment) {
            new WeakReference<>(activity);
            fragmentRef = new WeakReference<>(fragment);
        }

        public boolean onItemLongClick(View view, int position, int type) {
            if (fragmentRef == null) return false;
            FavoriteForumFragment fragment = fragmentRef.get();
            if (fragment == null) return false;
            // Long press opens the menu only for base type 1 rows. The result reports whether
            // showForumMenu accepted the item, and it is false for a locally created forum.
            int groupType = type & ~0x100
                    & ~0x200;
            if (groupType != 1) return false;
            return showForumMenu(fragment, view, position, type);
        }
    }

    /**
     * Keeps the activity and fragment behind weak references, so the adapter holding this handler
     * keeps neither alive.
     */
    public static final class WeakActivityFragmentRef implements ForumListAdapter.ChildClickHandler {
        public final WeakReference<Activity> activityRef;
        public final WeakReference<FavoriteForumFragment> fragmentRef;

        public WeakActivityFragmentRef(BaseActivity activity, FavoriteForumFragment fragment) {
            activityRef = new WeakReference<>(activity);
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    public static final class WeakItemListener implements ForumListAdapter.ChildLongClickHandler {
        public final WeakReference<FavoriteForumFragment> fragmentRef;

        public WeakItemListener(BaseActivity activity, FavoriteForumFragment fragment) {
            new WeakReference<>(activity);
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    public static final class WeakGroupListener implements ForumListAdapter.DragHandler {
        public final WeakReference<FavoriteForumFragment> fragmentRef;
        public WeakGroupListener(BaseActivity activity, FavoriteForumFragment fragment) {
            new WeakReference<>(activity);
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    /**
     * Builds a ForumMenuDialog for the row, or for the placeholder item "header_edit" when type is
     * 16. It returns false with no item or a locally created forum; otherwise it returns true,
     * even if showing the dialog threw, because that exception is caught and dropped.
     */
    public static boolean showForumMenu(final FavoriteForumFragment fragment,
                                        View view, int position, int type) {
        Object item;
        if (type == 16) {
            item = "header_edit";
        } else {
            item = fragment.adapter.dataSource.getItem(position);
        }
        if (item == null) return false;
        if (item instanceof MelvodexForum && ((MelvodexForum) item).isLocalCreatedForum())
            return false;

        try {
            BaseActivity activity = fragment.activity;
            ForumMenuDialog dialog = new ForumMenuDialog();
            dialog.item = item;
            dialog.position = position;
            dialog.view = view;
            dialog.listener = fragment;
            dialog.context = activity;
            dialog.menuItems = new ArrayList<>();
            dialog.show(fragment.getFragmentManager(), "dialog");
        } catch (Exception ignored) {
        }
        return true;
    }
}
