/*
 * Dialog button handler that removes a forum from the favorites list. Pressing the button calls
 * the fragment's removeItem with the forum, position and row view that were captured when the
 * failed-creation dialog was built.
 */
package app.favorites;

import android.content.DialogInterface;
import android.view.View;

import com.melvodex.base.model.MelvodexForum;

public final class CreateFailedClickListener implements DialogInterface.OnClickListener {
    public final FavoriteForumFragment fragment;
    public final MelvodexForum forum;
    public final int position;
    public final View view;

    public CreateFailedClickListener(FavoriteForumFragment fragment, MelvodexForum forum, int position, View view) {
        this.fragment = fragment;
        this.forum = forum;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.removeItem(forum, position, view);
    }
}
