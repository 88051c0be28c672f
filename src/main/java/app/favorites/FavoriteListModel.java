/*
 * Row model for the favorites list that maps adapter positions to header markers, forum items and
 * a trailing footer, and caches each forum's subscribed Sytaria lists by forum id. Positions run
 * as header slots first, then items, then one footer slot unless the context is a
 * FollowingGroupsActivity. getSytariaCount and getSytaria fill the subforum cache lazily, and
 * ForumLoadSubscriber rebuilds or replaces it after a load.
 */
package app.favorites;

import android.content.Context;

import app.base2.BaseActivity;
import app.forum.model.ForumListItem;
import app.util.SytariaUtils;

import com.syledor.tapatalkpro.directory.account.FollowingGroupsActivity;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FavoriteListModel {
    public final Context context;
    public boolean hasHeader = false;
    public boolean hasFooter = false;
    public ArrayList<ForumListItem> items;
    /**
     * Keyed by forum id. A null list can be stored, and containsKey still counts that id as looked
     * up, so it is not fetched again.
     */
    public HashMap<Integer, List<Sytaria>> sytariaCache;

    public FavoriteListModel(BaseActivity act) {
        // setItems runs before context is assigned but touches only items, so items is a non-null
        // empty list from construction on.
        setItems(null);
        context = act;
    }

    /**
     * Headers and footers have no subforums; other positions are assumed to hold a MelvodexForum.
     */
    public int getSytariaCount(int position) {
        if (isHeader(position)) {
            return 0;
        }
        MelvodexForum forum = (MelvodexForum) getItem(position);

        if (sytariaCache == null) {
            sytariaCache = new HashMap<>();
        }
        List<Sytaria> list;
        if (sytariaCache.containsKey(forum.getId())) {
            list = sytariaCache.get(forum.getId());
        } else {
            list = SytariaUtils.getSubscribedSubforums(forum.getId());
            sytariaCache.put(forum.getId(), list);
        }
        return list == null ? 0 : list.size();
    }

    public Sytaria getSytaria(int position, int subposition) {
        if (isHeader(position)) {
            return null;
        }
        MelvodexForum forum = (MelvodexForum) getItem(position);
        if (sytariaCache == null) {
            sytariaCache = new HashMap<>();
        }
        List<Sytaria> list;
        if (sytariaCache.containsKey(forum.getId())) {
            list = sytariaCache.get(forum.getId());
        } else {
            list = SytariaUtils.getSubscribedSubforums(forum.getId());
            sytariaCache.put(forum.getId(), list);
        }
        return androidx.room.m_2.L(list) && list.size() > subposition ? list.get(subposition) : null;
    }

    public int getItemCount() {
        // Example: 3 items, hasHeader only, ordinary activity gives 3 + 1 + 1 = 5 rows: position 0
        // is "header_tip", 1 to 3 are items, and 4 is the footer "less_tags".
        return items.size()
                + getHeaderCount()
                + (context instanceof FollowingGroupsActivity ? 0 : 1);
    }

    public Object getItem(int pos) {
        if (isFooter(pos)) {
            boolean showLessTags = !(context instanceof FollowingGroupsActivity) && pos == (items.size() + getHeaderCount());
            if (showLessTags) {
                return "less_tags";
            }
        }
        if (pos < getHeaderCount()) {
            // In a FollowingGroupsActivity every header slot yields "less_tags" instead of
            // "header_tip".
            return context instanceof FollowingGroupsActivity ? "less_tags" : "header_tip";
        } else {
            return items.get(pos - getHeaderCount());
        }
    }

    public int getHeaderCount() {
        return (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0) + (context instanceof FollowingGroupsActivity ? 1 : 0);
    }

    public boolean isHeader(int position) {
        // Footers count as headers here, so getSytariaCount returns 0 and getSytaria returns null
        // for them.
        return isFooter(position) || position < getHeaderCount();
    }

    public boolean isFooter(int position) {
        return position >= getHeaderCount() + items.size();
    }

    public void setItems(List<ForumListItem> items) {
        // The existing list is cleared in place rather than replaced, so anything holding the same
        // ArrayList sees the new contents.
        if (this.items != null) this.items.clear();
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items != null && items.size() != 0)
            this.items.addAll(items);
    }
}
