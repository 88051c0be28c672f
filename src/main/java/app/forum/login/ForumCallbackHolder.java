/*
 * Holder listener that only keeps a reference to the login manager and defines no behavior of its
 * own.
 */
package app.forum.login;

import app.forum.action.ActivityHolder;

public final class ForumCallbackHolder implements ActivityHolder.HolderListener {
    public final ForumLoginManager presenter;

    public ForumCallbackHolder(ForumLoginManager forumLoginManager) {
        this.presenter = forumLoginManager;
    }
}
