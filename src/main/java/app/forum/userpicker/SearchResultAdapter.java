package app.forum.userpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.syledor.tapatalkpro.MelvodexApp;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.base2.ForumActivity;
import app.directory.feed.SearchInterestViewHolder;
import app.follow2.OnItemClickListener;
import app.follow2.ThemeUtil;
import app.forum.sytaria.SytariaViewHolder;
import app.util.DimenUtils;

/**
 * Flat search list shown through the expandable adapter API. Groups have no children and cannot
 * expand. Items are mixed: a String holds a history keyword, the marker "type_clear_history" holds
 * the clear row, and any other object is expected to be a Sytaria.
 */
public final class SearchResultAdapter extends AbstractExpandableItemAdapter {
    public final ArrayList<Object> items;
    public final LayoutInflater inflater;
    public final ForumStatus forumStatus;
    public final ForumActivity activity;
    public final OnItemClickListener itemClickListener;
    public final OnItemClickListener clearHistoryListener;
    /**
     * When true, history rows show a delete icon that calls the clear-history listener instead of
     * the item listener.
     */
    public boolean inClearHistoryMode;

    public SearchResultAdapter(ForumSearchActivity activity, ForumStatus forumStatus, SearchFragment.SytariaClickListener itemClickListener, SearchFragment.ClearHistoryListener clearHistoryListener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.forumStatus = forumStatus;
        this.items = new ArrayList<>();
        this.itemClickListener = itemClickListener;
        this.clearHistoryListener = clearHistoryListener;
        // Ids are plain positions (see getGroupId), so a removal or insert shifts the ids of every
        // later row.
        this.setHasStableIds(true);
    }

    /**
     * Removes every String entry, both keywords and the clear-history marker, and keeps the
     * sytaria results.
     */
    public final void clearHistoryItems() {
        ArrayList<Object> data = this.items;
        if (data != null) {
            Iterator it = data.iterator();
            while (it.hasNext()) {
                if (it.next() instanceof String) {
                    it.remove();
                }
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getChildCount(int groupPosition) {
        return 0;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final int getGroupCount() {
        return this.items.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 0 is the clear-history marker, 1 is a history keyword and 2 is a sytaria. Click handlers
     * and view creation rely on these same numbers.
     */
    @Override
    public final int getGroupItemViewType(int groupPosition) {
        ArrayList<Object> data = this.items;
        if (data.get(groupPosition) instanceof String) {
            if (data.get(groupPosition).equals("type_clear_history")) {
                return 0;
            }
            return 1;
        }
        return 2;
    }

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int childItemType) {
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder holder, final int position, int viewType) {
        ArrayList<Object> data = this.items;
        ImageView arrowIcon;
        if (viewType == 1) {
            int nextPosition = position + 1;
            boolean showDivider;
            // A divider is drawn when the next row is a sytaria, or when this is the last row and
            // one of the first five. For example, with 3 history rows and no results, row 2 gets a
            // divider.
            if ((nextPosition < this.items.size() && this.getGroupItemViewType(nextPosition) == 2) || (position == this.items.size() - 1 && position < 5)) {
                showDivider = true;
            } else {
                showDivider = false;
            }
            SearchInterestViewHolder interestHolder = (SearchInterestViewHolder)holder;
            interestHolder.bind((String)data.get(position), showDivider);
            arrowIcon = interestHolder.itemView.findViewById(R.id.searchlist_search_arrowicon);
            Context context = MelvodexApp.appInstance.getApplicationContext();
            if (inClearHistoryMode) {
                arrowIcon.setImageResource(ThemeUtil.selectByTheme(context, R.drawable.history_delete, R.drawable.history_delete));
                arrowIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        SearchResultAdapter.this.clearHistoryListener.onItemClick(position, v);
                    }
                });
            } else {
                arrowIcon.setImageResource(ThemeUtil.selectByTheme(context, R.drawable.icon_arrow, R.drawable.icon_arrow_dark));
                arrowIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        SearchResultAdapter.this.itemClickListener.onItemClick(position, v);
                    }
                });
            }
        } else if (viewType == 2) {
            SytariaViewHolder subholder = (SytariaViewHolder)holder;
            View itemView = subholder.itemView;
            // Extra 12dp top gap for the first row, and for a sytaria in positions 2 to 5 that
            // directly follows a String row. Otherwise the gap is reset to 0, because recycled
            // views keep their old margin.
            if ((position < 6 && position > 1 && data.get(position - 1) instanceof String) || position == 0) {
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams)params).topMargin = DimenUtils.dipToPx(activity, 12.0F);
                }
            } else if (itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)itemView.getLayoutParams()).topMargin = 0;
            }

            subholder.bindSytaria((Sytaria)data.get(position), forumStatus);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    SearchResultAdapter.this.itemClickListener.onItemClick(position, v);
                }
            });
        }
    }

    @Override
    public final boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return false;
    }

    
    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        OnItemClickListener listener = this.itemClickListener;
        LayoutInflater inflater = this.inflater;

        if (viewType == 0) {
            // Type 0 gets the item listener, which tells the clear row apart by its view type.
            View view = inflater.inflate(R.layout.clear_history_layout, parent, false);
            return new ClearHistoryViewHolder(view, listener, activity);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.searchlist_search_interestitem, parent, false);
            return new SearchInterestViewHolder(view, listener);
        } else {
            View view = inflater.inflate(R.layout.sytaria_itemview, parent, false);
            return new SytariaViewHolder(view);
        }
    }

}
