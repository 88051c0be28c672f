package app.base2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvodex.volvocarsclub.R;

/**
 * A list page of a pager that loads only once it is first shown (onLazyLoad).
 */
public abstract class LazyFragmentBase extends BaseFragment {

    public BaseActivity host;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public View loadingView;
    public TextView emptyView;
    public boolean lazyLoaded;

    public abstract void onLazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_list_start, container, false);
        recyclerView = view.findViewById(R.id.list_recycler);
        refreshLayout = view.findViewById(R.id.list_refresh);
        loadingView = view.findViewById(R.id.list_loading);
        loadingView.setVisibility(View.GONE);
        emptyView = view.findViewById(R.id.list_empty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        host = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        // the next view is a new page: it loads again once shown
        lazyLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLoad();
    }

    /** Runs onLazyLoad once per created view, the first time the page is shown. */
    public void checkLoad() {
        if (!lazyLoaded && isVisible()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

    /** Shows this text under this picture in place of the loader. */
    public void showEmptyView(int textRes, int imageRes) {
        hideLoading();
        emptyView.setText(textRes);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        emptyView.setVisibility(View.VISIBLE);
    }
}
