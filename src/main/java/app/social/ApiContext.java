/*
 * Bundles an activity's application context with a forum status, so holders do not keep the
 * activity itself referenced.
 */
package app.social;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

import app.base2.ForumActivity;

public final class ApiContext {
    public final Context context;
    public final ForumStatus forumStatus;

    public ApiContext(ForumActivity context, ForumStatus forumStatus) {
        this.context = context.getApplicationContext();
        this.forumStatus = forumStatus;
    }
}
