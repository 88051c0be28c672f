package app.base2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
    public boolean lazyLoaded;

    public abstract void onLazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_list_start, container, false);
        recyclerView = view.findViewById(R.id.list_recycler);
        refreshLayout = view.findViewById(R.id.list_refresh);
        view.findViewById(R.id.list_loading).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        host = (BaseActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLoad();
    }

    /** Runs onLazyLoad once, the first time the page is shown. */
    public void checkLoad() {
        if (!lazyLoaded && isVisible()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }
}
