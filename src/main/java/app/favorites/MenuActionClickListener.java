/*
 * Yes-button handler for the unfollow confirmation: it passes the menu dialog's item, position and
 * view to the listener's onItemRemoved, but only when the item is a ForumListItem.
 */
package app.favorites;

import android.content.DialogInterface;

import app.forum.model.ForumListItem;

public final class MenuActionClickListener implements DialogInterface.OnClickListener {

    public final ForumMenuDialog owner;

    public MenuActionClickListener(ForumMenuDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.item instanceof ForumListItem) {
            owner.listener.onItemRemoved((ForumListItem) owner.item, owner.position, owner.view);
        }
    }
}
