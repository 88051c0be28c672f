/*
 * Holds a labelled group of items with a total count and optional forum data; the item list is
 * created on demand.
 */
package app.forum.model;

import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

public final class ExpandableGroup<T> {
    public ExpandableGroup() {
    }
    public ExpandableGroup(int total , String label){
        this.total = total;
        this.label = label;
        this.items = null;
    }

    public int total;
    public MelvodexForum forum;
    public String forumName;
    public String label;

    /**
     * Creates an empty list the first time it is needed, so callers get a non-null list; reading
     * the items field directly can still yield null.
     */
    public final ArrayList<T> getItems() {
        if(items == null){
            items = new ArrayList<>();
        }
        return items;
    }

    public ArrayList<T> items;
}
