/*
 * Opens the adapter's own forum (forumStatus.melvodexForum) through ForumIntentBuilder.
 * FLAG_ACTIVITY_CLEAR_TOP finishes any activities stacked above an existing instance of the
 * target.
 */
package app.auth;

import android.content.Intent;
import android.view.View;

import app.thread.ForumIntentBuilder;

public final class OpenForumClickListener implements View.OnClickListener {

    public final RelatedBlogAdapter adapter;

    public OpenForumClickListener(RelatedBlogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        ForumIntentBuilder builder = new ForumIntentBuilder(adapter.context, adapter.forumStatus.melvodexForum);
        builder.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        builder.defaultClick = 1201;
        builder.open();
    }
}
