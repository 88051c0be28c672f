/*
 * Base for search tabs. It keeps the current and previous keyword along with the paging flags, and
 * declares the hooks that subclasses implement to run a search and to show results, errors,
 * no-results and a loading footer. Once the activity is created it sets up the views and loads the
 * initial data.
 */
package app.forum.userpicker;

import android.os.Bundle;

import app.base2.BaseListFragment;

import com.melvodex.postlib.model.Topic;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

public abstract class BaseSearchFragment extends BaseListFragment {
    public String keyword;
    public String lastKeyword;
    public boolean keepPaging;
    public boolean newQuery;

    public abstract void showSearchResults(ArrayList<Object> data);

    public abstract void showSearchError(int resId);
    //搜索无结果的逻辑处理
    public abstract void showNoResults();

    public abstract void showFootLoading();

    public void onSearchStart() {
    }
    //搜索
    public abstract void search(String query, boolean newQuery);
    public final void showSearchEmpty(String query) {
        // The query is inserted into the forum search-empty string with String.format, so the
        // message names what was searched.
        showEmptyView(R.drawable.empty_topic,
                String.format(context.getString(com.melvodex.iap.R.string.forum_search_search_empty), query));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        loadInitialData();
    }
}
