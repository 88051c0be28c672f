/*
 * Actions on list items: opening search and removing an item.
 */
package app.favorites;

import android.view.View;

import app.forum.model.ForumListItem;

public interface ItemActionCallbacks {
    void openSearch();
    void onItemRemoved(ForumListItem item, int position, View removeView);
}
