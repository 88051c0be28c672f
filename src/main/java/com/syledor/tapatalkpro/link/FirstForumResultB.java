/*
 * Reduces a loaded forum list to one forum for the listener: the first entry when the list is
 * non-empty, otherwise null; nothing is called when the listener is null.
 */
package com.syledor.tapatalkpro.link;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumListAction;

import java.util.ArrayList;

public final class FirstForumResultB implements ForumListAction.ForumListCallback {
    public final ForumResultCallback listener;

    public FirstForumResultB(ForumResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onForumsLoaded(ArrayList<MelvodexForum> forums) {
		if (forums != null && forums.size() > 0) {
			// Only the head of the list is used; later forums are ignored.
			MelvodexForum melvodexForum = forums.get(0);
            if (listener != null) {
                listener.onForumResult(melvodexForum);
            }
        } else if (listener != null) {
            listener.onForumResult(null);
        }
    }
}
