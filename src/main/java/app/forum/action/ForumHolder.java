/*
 * Carries the activity, forum, resulting ForumStatus and a listener; ForumCallback fills
 * forumStatus and reports through the listener.
 */
package app.forum.action;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import app.base2.BaseActivity;

@Deprecated
public final class ForumHolder {
    public ForumHolder(BaseActivity context, MelvodexForum forum) {
        this.context = context;
        this.forum = forum;
    }

    /**
     * Set by the caller before a result arrives, because ForumCallback uses it without a null
     * check.
     */
    public ForumListener listener;
    public ForumStatus forumStatus;

    public final BaseActivity context;
    public final MelvodexForum forum;

    public interface ForumListener {
        void addForumStatus(ForumStatus status);

        void loginFail(String errorMessage);
    }
}
