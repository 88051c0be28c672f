/*
 * Handles the OK button of the forum login dialog. It shows the activity's progress indicator,
 * then starts ForumLogin for the chosen forum with false as its first argument.
 * ForumStatusCallback receives the outcome and hides the progress again.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.DialogInterface;

import com.melvodex.base.model.MelvodexForum;

import app.util.ForumLogin;

public final class ForumDialogClickListener implements DialogInterface.OnClickListener {
    public final CreateTopicActivity activity;
    public final MelvodexForum forum;

    public ForumDialogClickListener(CreateTopicActivity createTopicActivity, MelvodexForum melvodexForum) {
        this.activity = createTopicActivity;
        this.forum = melvodexForum;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CreateTopicActivity createTopicActivity = this.activity;
        createTopicActivity.showProgress();
        new ForumLogin(createTopicActivity.activity, this.forum).login(false, new ForumStatusCallback(createTopicActivity));
    }
}
