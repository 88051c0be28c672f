/*
 * Click handler for a thread link. It clears the activity's resumeFlag and passes a SearchUserItem
 * built from "thread", 257 and the link text to DialogHelper.handleLoginError, together with the
 * forum status.
 */
package app.thread;

import android.view.View;

import app.feed.DialogHelper;

public final class ThreadLinkClickListener implements View.OnClickListener {
    public final CharSequence url;
    public final ThreadFragment thread;

    public ThreadLinkClickListener(ThreadFragment thread, String url) {
        this.thread = thread;
        this.url = url;
    }

    @Override
    public final void onClick(View tv) {
        ThreadFragment self = this.thread;
        CharSequence url = this.url;
        self.activity.resumeFlag = false;
        final DialogHelper.SearchUserItem searchUserItem = new DialogHelper.SearchUserItem("thread", 257, url.toString());
        DialogHelper.handleLoginError(searchUserItem, self.activity, self.forumStatus);
    }
}
