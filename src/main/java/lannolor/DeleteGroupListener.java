/*
 * Dialog button handler that closes a ManageGroupActivity and posts a moderate_delete_group
 * request carrying that activity's forum id.
 */
package lannolor;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.forum.createforum.ManageGroupActivity;

import kotlin.reflect.q_2;

import app.util.RequestParams;

public final class DeleteGroupListener implements android.content.DialogInterface.OnClickListener {
    public final ManageGroupActivity activity;

    public DeleteGroupListener(ManageGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finish() only asks the activity to close, so its forum field can still be read on the
        // next line.
        activity.finish();
        int forumInt = activity.forum.getId();
        RequestParams params = new RequestParams("com.syledor.tapatalkpro.activity|moderate_delete_group");
        params.put(forumInt, "forumid");
        q_2.postEvent(params);
    }
}
