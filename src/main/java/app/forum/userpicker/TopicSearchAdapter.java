/*
 * Keeps one untyped list in which each item's class picks its row: getItemViewType maps the
 * clear-row sentinel, other Strings and everything else to the three view types, and view creation
 * and binding follow that choice. TopicSearchFragment drives it through the update, add and clear
 * methods, which rewrite itemList in place and then notify the RecyclerView. History entries are
 * put in front of results, so the trimming methods expect Strings to lead the list. Taps on
 * history rows go back through the two OnItemClickListeners, and card actions on topic rows go to
 * the TopicCardActionListener.
 */
package app.forum.userpicker;

import app.directory.feed.SearchInterestViewHolder;
import app.feed.CardActionListener;
import app.feed.cards.TopicCardViewHolder;
import app.follow2.OnItemClickListener;
import app.follow2.ThemeUtil;
import app.base2.ForumActivity;
import app.util.AppUtil;
import app.util.DimenUtils;
import app.feed.CardListHost;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.MelvodexApp;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows history keywords, a clear-history row and topic cards in one list; String items are
 * history, everything else is a result.
 */
public class TopicSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements CardActionListener, CardListHost {

    public final ForumActivity activity;
    /**
     * Receives card actions on Topic rows; if it is null, onCardAction does nothing.
     */
    public final TopicCardActionListener cardActionListener;
    public final LayoutInflater inflater;
    public final boolean darkTheme;

    /**
     * Holds String history keywords, the TYPE_CLEAR_HISTORY sentinel and result objects together;
     * the fragment also reads and edits this list directly, for example when moderation removes
     * topics.
     */
    public final ArrayList itemList;
    public String keyword;
    /**
     * True after updateHistoryEntries and false after updateSearchEntries; onBindViewHolder reads
     * it to decide what the icon on a history row does.
     */
    public boolean showingHistory;

    /**
     * Handles taps on history rows, on the clear row and, outside history mode, on a history row's
     * arrow icon.
     */
    public final OnItemClickListener itemClickListener;
    /**
     * Wired only to the icon on history rows while in history mode.
     */
    public final OnItemClickListener removeClickListener;

    /**
     * Returned by getItemViewType; the fragment also compares positions against these values.
     */
    public static final int VIEW_TYPE_CLEAR_HISTORICAL = 0;
    public static final int VIEW_TYPE_SEARCH_HISTORY = 1;
    public static final int VIEW_TYPE_SEARCH_RESULT = 2;
    /**
     * Sentinel String that marks the clear-history row; it is treated as a history entry when
     * Strings are removed.
     */
    private static final String TYPE_CLEAR_HISTORY = "type_clear_history";

    /**
     * The list starts empty, so nothing shows until one of the update or add methods runs.
     */
    public TopicSearchAdapter(final ForumSearchActivity activity,
                                TopicCardActionListener cardActionListener,
                                OnItemClickListener itemClickListener, OnItemClickListener removeItemClickListener) {
        this.activity = activity;
        this.cardActionListener = cardActionListener;
        this.inflater = LayoutInflater.from(activity);
        this.itemList = new ArrayList<>();
        this.darkTheme = AppUtil.isDarkThemeEnabled(activity);
        this.keyword = "";

        this.itemClickListener = itemClickListener;
        this.removeClickListener = removeItemClickListener;
    }

    public void updateHistoryEntries(ArrayList historicalSearch){
        // The mode is set before the guard, so it changes even when the list is left as it was.
        showingHistory = true;
        // Old String entries are removed before the new history goes in front, followed by the
        // clear row and then the remaining results.
        if (androidx.room.m_2.L(historicalSearch)){
            Iterator itr = itemList.iterator();
            while(itr.hasNext()) {
                if (itr.next() instanceof String){
                    itr.remove();
                }
            }

            // Example: itemList ["a", TYPE_CLEAR_HISTORY, t1] with history ["b", "c"] becomes
            // ["b", "c", TYPE_CLEAR_HISTORY, t1]; the old sentinel is a String and was removed
            // above, so only one clear row remains.
            List<Object> items = new ArrayList<>();
            items.addAll(historicalSearch);
            items.add(TYPE_CLEAR_HISTORY);
            items.addAll(itemList);

            // The list is rebuilt in place because itemList is final and the fragment holds the
            // same list.
            itemList.clear();
            itemList.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void updateSearchEntries(ArrayList searchTopics){
        // Set before the guard, so the icons on history rows switch mode at the next bind even if
        // the guarded block is skipped.
        showingHistory = false;
        // New results go before the existing non-String items, and all history entries are
        // dropped.
        if (androidx.room.m_2.L(searchTopics)) {
            Iterator itr = itemList.iterator();
            while (itr.hasNext()) {
                if (itr.next() instanceof String) {
                    itr.remove();
                }
            }

            // Example: ["a", TYPE_CLEAR_HISTORY, t1] with results [t2, t3] becomes [t2, t3, t1].
            List<Object> resultList = new ArrayList<Object>();
            resultList.addAll(searchTopics);
            resultList.addAll(itemList);
            itemList.clear();
            itemList.addAll(resultList);

            notifyDataSetChanged();
        }
    }

    public void removeErrorViewItem(int errorIndex){
        // Only removes the entry if the index is in range and the item is a String; if only one
        // String is left, it is cleared too.
        if(itemList != null
                && itemList.size() > errorIndex
                && itemList.get(errorIndex) instanceof String){
            itemList.remove(errorIndex);
            // Example: ["a", TYPE_CLEAR_HISTORY] with errorIndex 0 leaves only the sentinel, which
            // is a lone String and is cleared, so no clear row stays without history.
            if (itemList.size() == 1 && itemList.get(0) instanceof String){
                itemList.clear();
            }
            notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }

    public void clearItems(){
        itemList.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the Strings up to the first non-String item and drops everything after it.
     */
    public void clearSearchEntries(){
        if (itemList != null) {
            // keep only the leading history entries
            ArrayList keptItems = new ArrayList<>();
            // Example: ["a", TYPE_CLEAR_HISTORY, t1, "b"] keeps ["a", TYPE_CLEAR_HISTORY]; a
            // String that comes after the first result is dropped.
            for (Object item : itemList) {
                if (!(item instanceof String)) {
                    break;
                }
                keptItems.add(item);
            }
            itemList.clear();
            itemList.addAll(keptItems);
            notifyDataSetChanged();
        }
    }

    /**
     * The sentinel is a String, so the clear row goes as well, and results keep their order.
     */
    public void clearHistoryEntries(){
        if (itemList != null) {
            Iterator itr = itemList.iterator();
            while (itr.hasNext()) {
                if (itr.next() instanceof String) {
                    itr.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * New items are appended after the existing ones, so a later page lands after earlier pages
     * and after any history; a null list changes nothing and sends no notify.
     */
    public void addItems(List items){
        if(items != null){
            this.itemList.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (itemList.get(position) instanceof String) {
            // The sentinel is matched by equals, not by identity.
            if (((String)itemList.get(position)).equals(TYPE_CLEAR_HISTORY)) {
                return VIEW_TYPE_CLEAR_HISTORICAL;
            } else {
                return VIEW_TYPE_SEARCH_HISTORY;
            }
        }
        return VIEW_TYPE_SEARCH_RESULT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_CLEAR_HISTORICAL) {
            return new ClearHistoryViewHolder(inflater.inflate(R.layout.clear_history_layout, parent, false), itemClickListener, activity);
        } else if (viewType == VIEW_TYPE_SEARCH_HISTORY) {
            return new SearchInterestViewHolder(inflater.inflate(R.layout.searchlist_search_interestitem, parent, false), itemClickListener);
        } else if(viewType == VIEW_TYPE_SEARCH_RESULT){
            // Result cards get a 12dp top margin and no bottom margin; the margins change only
            // when the inflated params support them.
            View view = inflater.inflate( R.layout.card_layout, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
                layoutParams.bottomMargin = 0;
                layoutParams.topMargin = DimenUtils.dpToPx(activity, 12.0F);
            }
            view.setLayoutParams(params);
            // The holder receives this adapter, which implements CardActionListener and
            // CardListHost.
            return new TopicCardViewHolder(view, viewType, false, this);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_SEARCH_HISTORY) {

            // True only when the very next row is a result card; a history row followed by the
            // clear row gets false here.
            boolean isLastHistoryItem =(position + 1) < itemList.size() && getItemViewType(position + 1) == VIEW_TYPE_SEARCH_RESULT;
            // Counts as the last item only at the end of a list of at most five entries.
            boolean isLastItem = (position == (itemList.size() - 1)) && position<5;
            if (isLastHistoryItem || isLastItem) {
                ((SearchInterestViewHolder) holder).bind((String)itemList.get(position),  true);
            }else {
                ((SearchInterestViewHolder) holder).bind((String)itemList.get(position),  false);
            }

            // The icon's drawable and click target are set on every bind because a holder can be
            // reused after the mode has changed.
            ImageView removeIcon = (holder).itemView.findViewById(R.id.searchlist_search_arrowicon);
            // In history mode the icon removes the entry; otherwise it acts like a click on the
            // row.
            if (showingHistory) {
                // Both theme choices name the same drawable, so the delete icon is the same in
                // light and dark themes.
                removeIcon.setImageResource(ThemeUtil.selectByTheme(
                        MelvodexApp.instance.getApplicationContext(), R.drawable.history_delete, R.drawable.history_delete));
                removeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time, so it is stale if the list
                        // changes without a rebind.
                        removeClickListener.onItemClick(position, v);
                    }
                });
            }else {
                // The light and dark themes get different arrow drawables.
                removeIcon.setImageResource(ThemeUtil.selectByTheme(
                        MelvodexApp.instance.getApplicationContext(),
                        R.drawable.icon_arrow,
                        R.drawable.icon_arrow_dark));
                removeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(position, v);
                    }
                });
            }
        } else if (this.getItemViewType(position) == VIEW_TYPE_SEARCH_RESULT) {
            // Items that are neither a String nor a Topic still get the result view type but are
            // left unbound.
            final Object item = itemList.get(position);
            if (item instanceof Topic) {
                if(holder instanceof TopicCardViewHolder) {
                    ((TopicCardViewHolder) holder).bindTopic((Topic) item, VIEW_TYPE_SEARCH_RESULT, false, true, false);
                }
            }
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onCardAction(CardActionName cardActionName, int position) {
        // Does nothing without a listener or for items that are not Topics; the position must be
        // in range, since itemList.get throws otherwise.
        if (cardActionListener != null) {
            Object item = itemList.get(position);
            if (item instanceof Topic) {
                // Notifies only this row, because the listener may change the topic in place.
                cardActionListener.onCardAction(cardActionName, (Topic) itemList.get(position));
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onItemRemoved(Object card) {
        // Removes the card by equals rather than by position, then rebinds every row; an item that
        // is not a Topic leaves the list untouched and sends no notify.
        if (card instanceof Topic) {
            if(itemList.contains(card)) {
                itemList.remove(card);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        // Rebinds every row without changing itemList.
        notifyDataSetChanged();
    }
}
