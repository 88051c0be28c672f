/*
 * Runs the explore search page. An empty query shows a list of categories. A non-empty query loads
 * pages of forum results into the adapter's lannoLor group. search resets the paging and group
 * state, then calls loadCategories or loadSearchPage. loadSearchPage runs a SearchForumsLoader on
 * an io thread and merges each Result into the adapter on the main thread. handleScrolled asks for
 * the next page when the last row becomes visible, guarded by the searchActive, loadingMore and
 * loadedAll flags that the subscribers clear again. Child clicks are dispatched on the group's
 * view type.
 */
package app.directory.feed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.directory.search.CategoryHorizontalActivity;
import com.syledor.tapatalkpro.directory.search.ExploreModel;
import com.syledor.tapatalkpro.directory.search.TKSearchContainerActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import java.util.ArrayList;

import app.forum.model.ExpandableGroup;
import app.feed.cards.CardActionListener2;
import app.forum2.FeedCellNavigator;
import app.follow2.FollowController;
import app.onboarding.ForumListParser;
import app.onboarding.OnboardingRepository;
import app.onboarding.SearchForumsLoader;
import app.thread.ForumIntentBuilder;
import app.util.KeyboardUtils;
import app.util.StringUtils;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExploreSearchFragment extends SearchResultsFragment {

    /**
     * reset to one on every new query.
     */
    public int page = 1;
    /**
     * The latest query. onNext compares it with the query a request was started for, so results
     * from a replaced query are dropped.
     */
    public String query;
    /**
     * Kept so that each new page request can unsubscribe the previous one before it starts.
     */
    public Subscription searchSubscription;
    /**
     * Passed to SearchForumsLoader with every request. onActivityCreated overwrites it from the
     * "addmoretype" argument, which defaults to "all".
     */
    public String addMoreType = "all";

    /**
     * Clears every group's children and then the group list before loading, so results never mix
     * across queries.
     */
    @Override
    public final void search(String query) {
        // Detaches the listener that loadCategories added. An empty query adds a fresh one through
        // loadCategories.
        recyclerView.removeOnScrollListener(scrollListener2);
        adapter.showLoading();
        if (adapter != null) {
            this.query = query;
            page = 1;
            searchActive = true;
            loadingMore = false;
            loadedAll = false;
            // Children are cleared before the list itself, so shared groups such as lannoLor or
            // categoryGroup start empty when they are added again.
            for (ExpandableGroup eg : adapter.items) {
                eg.getItems().clear();
            }

            adapter.items.clear();
            adapter.showLoading();
            page = 1;
            // An empty query shows categories instead of running a search.
            if (StringUtils.isEmpty(query)) {
                loadCategories();
            } else {
                loadSearchPage(page, query);
            }
        }

    }
    /**
     * page and query are captured as finals, so each subscriber checks the values of its own
     * request, not the fields, which may have moved on since.
     */
    public final void loadSearchPage(final int page, final String query){
        // Cancelling the previous request keeps an older page or query from landing after a newer
        // one.
        if (searchSubscription != null){
            searchSubscription.unsubscribe();
        }
        ForumListParser loadForumTask = new ForumListParser(activity);
        // The loader emits on an io thread. bindToLifecycle ends the stream with the activity, and
        // observeOn moves the callbacks to the main thread, where the adapter may be changed.
        this.searchSubscription = Observable.create(
                new SearchForumsLoader(loadForumTask, 0, 0,  query, page, addMoreType),
                Emitter.BackpressureMode.BUFFER).subscribeOn (Schedulers.io())
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    // Clears the busy flags so handleScrolled can request more. The analytics
                    // event fires only before firstLoadDone is set, and only when the container's
                    // pager is on item 0.
                    @Override
                    public void onCompleted() {
                        adapter.hideLoading();
                        searchActive = false;
                        loadingMore = false;
                        if (!firstLoadDone) {
                            if (activity instanceof TKSearchContainerActivity
                                    && ((TKSearchContainerActivity) activity).viewPager.getCurrentItem() == 0) {
                                MelvodexTracker.getInstance().logEvent("explore_group_search");
                            }
                        }
                        firstLoadDone = true;
                    }

                    // A failure sets loadedAll, which stops further paging until search resets it.
                    // A failed first page still adds the query header group.
                    @Override
                    public void onError(Throwable e) {
                        adapter.hideLoading();
                        searchActive = false;
                        loadingMore = false;
                        loadedAll = true;
                        if (!firstLoadDone) {
                            if (activity instanceof TKSearchContainerActivity
                                    && ((TKSearchContainerActivity) activity).viewPager.getCurrentItem() == 0) {
                                MelvodexTracker.getInstance().logEvent("explore_group_search");
                            }
                        }
                        firstLoadDone = true;
                        if (page == 1){
                            addQueryHeader(ExploreSearchFragment.this);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        ForumListParser.Result result = (ForumListParser.Result) o;
                        // Drops the result if the user typed another query after this request
                        // started.
                        if (ExploreSearchFragment.this.query.equals(query)) {
                            if (androidx.room.m_2.G(result.tags)){
                                loadedAll = true;
                            }
                            adapter.hideLoading();
                            ArrayList tags = result.tags;
                            // oldSize is read before any change and is where the inserted range
                            // starts: 20 existing children plus 20 new gives
                            // notifyChildItemRangeInserted(group, 20, 20).
                            int oldSize = adapter.lannoLor.getItems().size();
                            // Page 1 replaces the group's children, and later pages append to
                            // them.
                            if (page == 1) {
                                adapter.lannoLor.getItems().clear();
                            }
                            if (androidx.room.m_2.L(tags)) {
                                adapter.lannoLor.getItems().addAll(tags);
                            }
                            // The group is added to the list once, and later pages reuse it.
                            if (!adapter.items.contains(adapter.lannoLor)) {
                                adapter.items.add(adapter.lannoLor);
                            }
                            // locate the forum group among the adapter's groups
                            int groupPosition = 0;
                            for (int index = 0; index < adapter.getGroupCount(); index++) {
                                if (adapter.items.get(index).equals(adapter.lannoLor)) {
                                    groupPosition = index;
                                    break;
                                }
                            }
                            RecyclerViewExpandableItemManager manager = adapter.expandableManager;
                            // Page 1 redraws everything because the group list itself may have
                            // changed. Later pages notify only the inserted child range, so only
                            // the new rows are bound.
                            if (page == 1) {
                                adapter.notifyDataSetChanged();
                            } else {
                                manager.notifyChildItemRangeInserted(groupPosition, oldSize,
                                        adapter.lannoLor.getItems().size() - oldSize);
                            }
                            // Expanding after every page keeps the result group open, including
                            // when it was just added.
                            manager.expandGroup(groupPosition);
                            // The query header is added only on page 1, under the same check on
                            // result.tags that set loadedAll.
                            if (page == 1 && androidx.room.m_2.G(result.tags)){
                                addQueryHeader(ExploreSearchFragment.this);
                            }
                        }
                    }
                });
    }
    /**
     * Appends a new group labelled with the fragment's current query, then redraws and expands
     * every group. It is static and reaches all state through the passed fragment. Each call adds
     * another group, and search clears them.
     */
    public static void addQueryHeader(ExploreSearchFragment fragment){
        ExpandableGroup<String> queryGroup
                = new ExpandableGroup<>();
        queryGroup.total = 7;
        queryGroup.label = fragment.query;
        fragment.adapter.items.add(queryGroup);
        fragment.adapter.notifyDataSetChanged();
        fragment.expandableManager.expandAll();
    }

    /**
     * Set by loadCategories and removed by search before a new query loads.
     */
    public RecyclerView.OnScrollListener scrollListener2;

    /**
     * Adds a scroll listener that hides the keyboard once scrolling starts, routes card actions to
     * FeedCellNavigator, and fetches categories off the main thread.
     */
    public final void loadCategories() {
        scrollListener2 =  new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE && activity != null) {
                    if (activity instanceof TKSearchContainerActivity) {
                        KeyboardUtils.hideKeyboard(activity, ((TKSearchContainerActivity) activity).searchEditText);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener2);
        this.adapter.cardActionListener = new CardActionListener2() {
            @Override
            public void onCardAction(CardActionName actionName, Object model, int position) {
                FeedCellNavigator.handle(actionName
                        , model
                        , activity
                        , null);
            }
        };
        OnboardingRepository onboardingRepository = new OnboardingRepository(activity);
        onboardingRepository.getCategories(false)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<InterestTagBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<InterestTagBean> categories) {

                        // Categories are shown only if the query is still empty when they arrive,
                        // so a search typed in the meantime is not replaced.
                        if (StringUtils.isEmpty(query)){
                            adapter.hideLoading();
                            if (androidx.room.m_2.L(categories)) {
                                adapter.categoryGroup.getItems().clear();
                                adapter.categoryGroup.getItems().addAll(categories);
                                adapter.items.add(adapter.categoryGroup);
                                adapter.notifyDataSetChanged();
                                // expandAll runs after notifyDataSetChanged, so the newly added
                                // category group opens too.
                                adapter.expandableManager.expandAll();
                            }
                        }
                    }
                });

    }

    public ExploreSearchFragment(){

    }
    /**
     * Set once the first search stream completes or fails. It gates the one-time analytics event.
     */
    public boolean firstLoadDone = false;
    /**
     * Reads addMoreType from the arguments before the first request, then loads categories,
     * because the page opens with no query.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            data.getBoolean("isfromaddmore", false);
            addMoreType = data.getString("addmoretype", "all");
        }

        new ExploreModel();
        loadCategories();
    }

    @Override
    public final void onResume() {
        // Rebinds all rows each time the fragment resumes, when an adapter exists.
        super.onResume();
        if(adapter != null)
        adapter.notifyDataSetChanged();
    }

    /**
     * Dispatches on the clicked group's view type. Type 0 applies a history query, type 6 opens a
     * category, and type 2 follows or opens a forum. Other types do nothing.
     */
    @Override
    public final void onChildClicked(View v, int groupPosition, int childPosition) {
        switch (adapter.getGroupItemViewType(groupPosition)){
            case 0:
                // Type 0 indexes historyGroup by child position, so the position must fall within
                // that group.
                String q = adapter.historyGroup.getItems().get(childPosition);
                if(activity instanceof TKSearchContainerActivity)
                ((TKSearchContainerActivity) activity).applyQuery(q, true);
                break;
            case 6:
                // Type 6 reads from the clicked group itself, and the click is logged even when
                // the item is not an InterestTagBean.
                Object o = adapter.items.get(groupPosition).getItems()
                        .get(childPosition);
                if (o instanceof InterestTagBean){
                    CategoryHorizontalActivity.launch(activity
                            , (InterestTagBean) o);
                }
                MelvodexTracker.getInstance().logEvent("explore_category_card");
                break;
            case 2:
                MelvodexTracker.getInstance().logEventValue("explore_group_result_click",
                        "Type", "Forum");
                // Type 2 reads from lannoLor by child position, not from the clicked group.
                Object result = adapter.lannoLor.getItems().get(childPosition);
                // A tap on the follow icon follows the forum. Any other tap in the row opens it.
                if (v.getId() == R.id.follow_icon){
                    // action on follow
                    if (result instanceof MelvodexForum){
                        MelvodexForum info = (MelvodexForum) result;
                        if (info != null) {
                            info.setChannel("search");
                            FollowController flctl = new FollowController(this.activity);
                            // The follow call runs on io, and RefreshOnResultSubscriber redraws
                            // the list when the call emits true.
                            flctl.followForum(info).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(this.activity.bindToLifecycle())
                                    .subscribe(new RefreshOnResultSubscriber(this));
                        }
                    }

                }else {
                    // open group
                    if (result instanceof MelvodexForum){
                        MelvodexForum forumInfo = (MelvodexForum) result;
                         forumInfo = androidx.datastore.preferences.core.c_2.w(activity, forumInfo);
                        // The channel is set after the lookup call, so it applies to the object
                        // that call returned.
                        forumInfo.setChannel("search");
                        ForumIntentBuilder intent = new ForumIntentBuilder(activity, forumInfo);
                        intent.hasForumExtra = true;
                        intent.open();
                    }
                }
        }
    }

    @Override
    public final void handleScrollState(int newState) {
        // Any state other than idle, such as a drag or fling, hides the keyboard, and only inside
        // TKSearchContainerActivity.
        if (newState != RecyclerView.SCROLL_STATE_IDLE && activity != null) {
            if (activity instanceof TKSearchContainerActivity) {
                KeyboardUtils.hideKeyboard(activity, ((TKSearchContainerActivity) activity).searchEditText);
            }
        }
    }

    @Override
    public final void handleScrolled(int dy) {
        // No further page is requested while a new search is still loading.
        if (searchActive) {
            return;
        }
        // load more, when there is search result.
        if (!loadingMore && !loadedAll && dy > 0 && !StringUtils.isEmpty(query)) {
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            int countItem = layoutManager.getItemCount();
            // Triggers when the last item is visible: with 40 items, the last visible index must
            // be 39.
            if (lastVisiblePosition == countItem - 1) { // last visible
                loadingMore = true;
                // page advances before the call, so the request asks for the next page, for
                // example going from 1 to 2.
                page++;
                // The load-more group is appended once as a loading row, and search clears it
                // along with the other groups.
                if (!adapter.items.contains(adapter.loadMoreGroup)) {
                    adapter.items.add(adapter.loadMoreGroup);
                    adapter.notifyDataSetChanged();
                }
                loadSearchPage(page, query);
            }
        }
    }

}
