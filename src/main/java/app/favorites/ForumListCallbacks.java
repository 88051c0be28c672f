/*
 * Group-position queries and events that FavoriteForumFragment implements: expansion, first, last
 * and drag checks, group clicks, and forum add or update, added to the item actions.
 */
package app.favorites;

import com.melvodex.base.model.MelvodexForum;

public interface ForumListCallbacks extends ItemActionCallbacks {
    boolean isGroupExpanded(int groupPosition);
    boolean isFirstItem(int groupPosition);
    boolean isLastItem(int groupPosition);
    boolean canDrag(int groupPosition);
    void onGroupClick(int groupPosition, Object item);
    void onForumAdded(MelvodexForum forum, int position);
    void onForumUpdated(MelvodexForum forum, int position);
}
