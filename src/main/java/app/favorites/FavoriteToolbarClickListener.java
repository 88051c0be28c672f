package app.favorites;

import android.view.View;

/**
 * Opens the forum menu from the toolbar, always for position 0.
 */
public final class FavoriteToolbarClickListener implements View.OnClickListener {

    public final ForumListFragment owner;

    public FavoriteToolbarClickListener(ForumListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The 0 and 16 arguments are passed through to showForumMenu as they are.
        ForumListFragment.showForumMenu(owner, v, 0, 16);
    }
}
