/*
 * Runs a user search for a keyword in the current forum and shows the matches in a list. search
 * skips a null or repeated keyword, clears the list, then builds an Rx chain: SearchUserAction
 * emits on the io scheduler, SearchQueryMapper flatMaps each emission using the forum id captured
 * at call time, and UserSearchResultSubscriber fills the adapter on the main thread.
 * onActivityCreated must run before search, since it sets activity, forumStatus and adapter.
 */
package app.forum.userpicker;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base2.ForumActivity;
import app.pm.SearchUserAction;
import app.pm.UserParser;
import app.util.DimenUtils;
import app.util.RequestParams;

import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;
import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchUserFragment extends BaseSearchFragment {

    public static final int INITIAL_INDEX = 0;
    public ForumActivity activity;
    public ForumStatus forumStatus;
    public UserListAdapter adapter;

    @Override
    public final void search(String q, boolean refresh) {
        this.keyword = q;
        // keyword is stored before this check, so a repeated keyword still overwrites the field
        // with the same value and then stops here.
        if (keyword == null || keyword.equals(lastKeyword)) {
            return;
        }

        // Capturing these as locals fixes the keyword and forum id for this request, even if the
        // fields change before the chain runs.
        final String currentKeyword = this.keyword;
        final String currentForumId = forumStatus.getForumId();

        refreshList();
        showFootLoading();
        recyclerView.setFootViewVisible(true);

        UserParser parser = new UserParser(activity, forumStatus);
        SearchUserAction searchUserAction = new SearchUserAction(parser, currentKeyword);
        Observable.create(searchUserAction, Emitter.BackpressureMode.BUFFER)
                .flatMap(new SearchQueryMapper(this, currentForumId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new UserSearchResultSubscriber(this));
        // lastKeyword is set right after subscribing, not when results arrive, so a second call
        // with the same keyword is skipped even if the first search failed.
        lastKeyword = this.keyword;
    }

    @Override
    public final void onSearchStart() {

    }

    @Override
    public final void showNoResults() {

    }

    @Override
    public final void showFootLoading() {
        // Emptying the adapter here removes the previous results before the new ones arrive.
        adapter.users.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showSearchResults(ArrayList objects) {
    }

    @Override
    public final void showSearchError(int index) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (ForumActivity) getActivity();
        forumStatus = activity.getForumStatus();
        // Swipe-to-refresh is switched off because searches are started only through search.
        SwipeRefreshLayout refreshLayout = this.swipeRefresh;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(false);
        }
        adapter = new UserListAdapter(activity, new SearchUserListener(this));
        RecyclerView.LayoutManager layoutManager = new CustomizeLinearLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildAdapterPosition(view);
                // Only the row at position 0 gets the extra 12dp top offset; every other row keeps
                // the default offsets.
                if (itemPosition == INITIAL_INDEX ) {
                    outRect.top = DimenUtils.dpToPx(activity, 12f);
                }
            }
        });
    }

    @Override
    public void onEvent(RequestParams params) {
        // Null events are ignored. On the follow-user update event every row is redrawn, so bound
        // views pick up the change.
        if (params == null) return;
        if ("com.syledor.tapatalkpro.activity|update_follow_user".equals(params.getQuery())) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
