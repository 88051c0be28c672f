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

/**
 * A blog list in a plain list view under pull-to-refresh; ScrollableChecker tells the refresh
 * whether the list can still scroll up.
 */
public class BlogListFragment extends BaseFragment {

    public final ArrayList<BlogListItem> blogItems = new ArrayList<>();
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MultiSwipeRefreshLayout refreshLayout = new MultiSwipeRefreshLayout(getActivity());
        listView = new ListView(getActivity());
        refreshLayout.addView(listView);
        refreshLayout.setCanChildScrollUp(new ScrollableChecker(this));
        return refreshLayout;
    }
}
