package app.forum.login;

import app.forum.action.ActivityHolder;

/**
 * Listens for the silent email update that ForumLoginManager sends after a login; the answer is
 * stored against the manager's context.
 */
public final class InterfaceDelegate implements ActivityHolder.HolderListener {
    public final ForumLoginManager presenter;

    public InterfaceDelegate(ForumLoginManager presenter) {
        this.presenter = presenter;
    }
}
