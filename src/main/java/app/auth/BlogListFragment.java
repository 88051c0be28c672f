/*
 * Builds the blog list screen in code: onCreateView puts a new ListView inside a
 * MultiSwipeRefreshLayout and gives the layout a ScrollableChecker over this fragment. blogItems
 * starts empty and adapter null; nothing shown here fills them. BlogListLoaderCallback reaches the
 * fragment only through its FragmentRef.
 */
package app.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout;

import java.util.ArrayList;

import app.base2.BaseFragment;
import app.forum.action.BlogListLoader;

/**
 * A blog list in a plain list view under pull-to-refresh; ScrollableChecker tells the refresh
 * whether the list can still scroll up.
 */
public class BlogListFragment extends BaseFragment {

    public final ArrayList<BlogListItem> blogItems = new ArrayList<>();
    public ListView listView;
    public RelatedBlogAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MultiSwipeRefreshLayout refreshLayout = new MultiSwipeRefreshLayout(getActivity());
        listView = new ListView(getActivity());
        refreshLayout.addView(listView);
        // The checker gets this fragment, so it reads the current listView when the refresh asks.
        refreshLayout.setCanChildScrollUp(new ScrollableChecker(this));
        return refreshLayout;
    }

    /** The listener app.forum.action.BlogListCallback fills this fragment's list through. */
    public static final class BlogListLoaderCallback implements BlogListLoader.BlogListListener {
        public final FragmentRef fragmentRef;

        public BlogListLoaderCallback(BlogListFragment fragment) {
            this.fragmentRef = new FragmentRef(fragment);
        }
    }

    /**
     * Holds a strong reference, so the fragment stays reachable while its callback is.
     */
    public static final class FragmentRef {
        public final BlogListFragment fragment;

        public FragmentRef(BlogListFragment fragment) {
            this.fragment = fragment;
        }
    }
}
