/*
 * Base for search result tabs that show groups of cards in an expandable RecyclerView.
 * onCreateView inflates the list, then onActivityCreated builds the layout manager, item manager,
 * wrapped adapter, scroll listener and spacing decoration, so other methods need both to have run.
 * Subclasses supply search and onChildClicked and may override the scroll hooks. A click reaches
 * onChildClicked only after its flat position maps to a valid group and child. The header methods
 * keep an optional keyword group at the top of the list.
 */
package app.directory.feed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseActivity;
import app.follow2.AppUtils;
import app.follow2.OnItemClickListener;
import app.base2.BaseFragment;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.syledor.tapatalkpro.directory.search.SearchResultsAdapter;
import com.melvodex.iap.R;

import java.util.List;

public abstract class SearchResultsFragment extends BaseFragment {

    public LinearLayoutManager                     layoutManager;
    public SearchResultsAdapter                    adapter;
    public    RecyclerView              recyclerView;
    public    BaseActivity              activity;
    public com.syledor.tapatalkpro.directory.search.TKSearchContainerActivity containerActivity;
    public    RecyclerViewExpandableItemManager expandableManager;
    /**
     * A subclass's search resets these flags, and loadingMore and loadedAll gate scroll paging.
     */
    public              boolean   searchActive     = false;
    public              boolean   loadingMore      = false;
    public              boolean   loadedAll        = false;
    public final OnItemClickListener clickListener = (position, v) -> {
        // Example: a tap on group 2's fourth child gives gID 2 and cID 3, which are passed on only
        // if group 2 has at least four children.
        int gID = (position == -1) ? (-1) :
                RecyclerViewExpandableItemManager.getPackedPositionGroup(expandableManager.getExpandablePosition(position)),
                cID = RecyclerViewExpandableItemManager.getPackedPositionChild(expandableManager.getExpandablePosition(position));
        // Ignore clicks that do not land on a valid child item
        if (gID < 0 || gID > adapter.getGroupCount() - 1 || cID < 0 || cID > adapter.getChildCount(gID) - 1)
            return;
        onChildClicked(v, gID, cID);
    };
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            handleScrolled(dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            handleScrollState( newState);
        }
    };

    public abstract void search(String query);

    public abstract void onChildClicked(View view, int groupPosition, int childPosition);

    public void handleScrollState(int newState) {}

    public void handleScrolled(int dy) {}

    /**
     * Removes the keyword group and its items from the list, then redraws and expands every group.
     */
    public final void clearHeader() {
        if (adapter != null) {
            adapter.keywordGroup.getItems().clear();
            adapter.items.remove(adapter.keywordGroup);
            adapter.notifyDataSetChanged();
            adapter.expandableManager.expandAll();
        }
    }

    public final void setHeaderKeywords(List<String> termList) {
        if (adapter != null) {
            adapter.keywordGroup.getItems().clear();
            // When m_2.L(termList) is false, the keyword group is emptied but stays where it is.
            if (androidx.room.m_2.L(termList)) {
                if (!adapter.items.contains(adapter.keywordGroup))
                    adapter.items.add(0, adapter.keywordGroup);
                adapter.keywordGroup.getItems().addAll(termList);
            }
            adapter.notifyDataSetChanged();
            adapter.expandableManager.expandAll();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BaseActivity) getActivity();
        AppUtils.clearItemDecorations(recyclerView);
        // The adapter is set only in wrapped form, so the item manager can turn flat positions
        // into the group and child indices used by the click listener and decoration.
        expandableManager = new RecyclerViewExpandableItemManager(null);
        // Vertical orientation, not reversed.
        layoutManager = new LinearLayoutManager(getActivity(), 1, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchResultsAdapter(activity, clickListener, expandableManager);
        RecyclerView.Adapter wa = expandableManager.createWrappedAdapter(adapter);
        recyclerView.setAdapter(wa);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(new CardSpacingDecoration(this));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On each configuration change, horizontal padding is reapplied from the margin dimension
        // and vertical padding is set to zero.
        int p = (int) getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
        recyclerView.setPadding(p, 0, p, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_recyclerview, container, false);
        recyclerView = view.findViewById(com.melvodex.volvocarsclub.R.id.recyclerview);
        return view;
    }
}
