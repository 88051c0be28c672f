/*
 * Click listener that opens the fragment's forum menu for the clicked view, passing the fixed
 * arguments 0 and 16 to showForumMenu.
 */
package app.favorites;

import android.view.View;

public final class FavoriteToolbarClickListener implements View.OnClickListener {

    public final FavoriteForumFragment owner;

    public FavoriteToolbarClickListener(FavoriteForumFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FavoriteForumFragment.showForumMenu(owner, v, 0, 16);
    }
}
