/*
 * Click handler that starts forum login: each click builds a new ForumLoginManager for the stored
 * activity and calls login with the stored ForumStatus and a null second argument.
 */
package app.feed.cards;

import android.app.Activity;
import android.view.View;

import app.forum.login.ForumLoginManager;

import com.melvodex.base.forum.ForumStatus;

public final class OpenForumClickListener implements View.OnClickListener {;
    public final Activity activity;
    public final ForumStatus forumStatus;

    public OpenForumClickListener(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    @Override
    public final void onClick(View view) {
        new ForumLoginManager(this.activity).login(this.forumStatus, null);
    }
}
