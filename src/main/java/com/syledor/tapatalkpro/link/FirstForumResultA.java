/*
 * Adapts a forum-list callback into a single-forum result: the first forum of a non-empty list
 * goes to the listener, and a null or empty list sends null instead.
 */
package com.syledor.tapatalkpro.link;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumListAction;

import java.util.ArrayList;

public final class FirstForumResultA implements ForumListAction.ForumListCallback {
    public final ForumResultCallback listener;

    public FirstForumResultA(ForumResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onForumsLoaded(ArrayList<MelvodexForum> forums) {
        MelvodexForum melvodexForum;
		if (forums != null && forums.size() > 0) {
			melvodexForum = forums.get(0);
            // A null listener turns either outcome into a no-op.
            if (listener != null) {
                listener.onForumResult(melvodexForum);
            }
        } else if (listener != null) {
            listener.onForumResult(null);
        }
    }
}
