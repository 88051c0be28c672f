/*
 * On a positive result this creates an opened ForumStatus for the holder's forum, stores it on the
 * holder, passes it to the holder's listener and tracks a new session; on failure it reports a
 * login failure with an empty message.
 */
package app.forum.action;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.NewSessionTracker;

public final class ForumCallback implements ForumCmsLink.Callback2 {
    public ForumCallback(ForumHolder holder) {
        this.holder = holder;
    }

    public final ForumHolder holder;

    public void onResult(boolean success) {
        if (success) {
            holder.forumStatus = ForumStatus.initialForumStatus(holder.context, holder.forum, "");
            holder.forumStatus.setIsOpen(true);
            // The holder's listener must be set before onResult runs, or this throws.
            holder.listener.addForumStatus(holder.forumStatus);
            new NewSessionTracker(holder.context, holder.forumStatus).trackNewSession(
                    false, false, true);
        } else {
            holder.listener.loginFail("");
        }
    }
}
