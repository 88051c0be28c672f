/*
 * Turns a loaded forum list into a login prompt. It takes the first forum, hides the progress
 * indicator and shows an alert with that forum's name and the login message. The alert's OK button
 * starts the login through ForumDialogClickListener.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.syledor.tapatalkpro.activity.R;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumInfoLoader;

import java.util.ArrayList;

public final class ForumListCallback implements ForumInfoLoader.ForumCacheCallback {
    public final CreateTopicActivity activity;

    public ForumListCallback(CreateTopicActivity createTopicActivity) {
        this.activity = createTopicActivity;
    }

    @Override
    public final void onForumsLoaded(ArrayList<MelvodexForum> forums) {
        // An empty list shows no dialog and leaves the progress indicator as it was.
        if (forums.size() > 0) {
            MelvodexForum melvodexForum = forums.get(0);
            CreateTopicActivity createTopicActivity = this.activity;
            createTopicActivity.hideProgress();
            AlertDialog.Builder builder = new AlertDialog.Builder(createTopicActivity.activity);
            builder.setTitle(melvodexForum.getName()).setMessage(createTopicActivity.activity.getString(R.string.login_dialog_message)).setPositiveButton(createTopicActivity.activity.getString(R.string.ok), new ForumDialogClickListener(createTopicActivity, melvodexForum));
            Dialog dialog = builder.create();
            dialog.show();
            // Touches outside the dialog no longer dismiss it, so the user has to press OK.
            // Cancelling with the back key is not blocked here.
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
