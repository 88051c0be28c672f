package app.base2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.util.tk.TkRecyclerView;

import app.view.PageView;
import rx.Observable;

/**
 * A list screen: a pull-to-refresh list, a loading view and an empty view. Its layout is
 * getLayoutResId() (the ids list_recycler, list_refresh, list_loading and list_empty); the list
 * is filled by loadContent() (loadWithProgress() shows the loader first) and by refreshData() on a pull.
 */
public class BaseListFragment extends BaseFragment {

    public View rootView;
    public TkRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public View loadingView;
    public View emptyView;
    public Context context;
    /** Set by list screens once their data source is ready. */
    public boolean initialized;

    public int getLayoutResId() {
        return R.layout.base_list_start;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        rootView = inflater.inflate(getLayoutResId(), container, false);
        recyclerView = rootView.findViewById(R.id.list_recycler);
        swipeRefresh = rootView.findViewById(R.id.list_refresh);
        loadingView = rootView.findViewById(R.id.list_loading);
        emptyView = rootView.findViewById(R.id.list_empty);
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData();
                }
            });
        }
        return rootView;
    }

    /** The page that shows the content: a stream composed through it stops when this screen goes away. */
    public PageView getContentPage() {
        return observable -> ((Observable) observable).compose(bindToLifecycle());
    }

    public void loadContent() {
    }

    public void refreshData() {
    }

    /** Builds the list screen's views; called before its first load. */
    public void setupViews() {
    }

    /** The first load of a list screen that starts loading by itself. */
    public void loadInitialData() {
    }

    /** Requests are not tracked here, so there is none to cancel. */
    public void cancelRequests() {
    }

    /** Shows the loader, then loads the list's content. */
    public void loadWithProgress() {
        showLoading();
        loadContent();
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /** Redraws the list from its adapter's items. */
    public void refreshList() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /** Shows the empty view with this picture above this text, in place of the loader. */
    public void showEmptyView(int imageRes, String text) {
        hideLoading();
        setEmptyView(imageRes, text);
    }

    /** Shows the empty view with this picture above this text. */
    public void setEmptyView(int imageRes, String text) {
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(text);
            ((TextView) emptyView).setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /** Back to the plain list: no loader, no empty view. */
    public void resetState() {
        hideLoading();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /** Shows the list's results in place of the empty view. */
    public void showResults() {
        resetState();
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the list, leaving the empty view as it is. */
    public void hideContent() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }
}
