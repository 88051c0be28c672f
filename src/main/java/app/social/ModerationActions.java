package app.social;

import android.app.Activity;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.ArrayList;
import java.util.HashMap;

import app.forum.actions2.AlertDialogs;
import app.util.ResponseMap;
import app.util.StringUtils;

/**
 * Topic moderation requests. Each call sends its request on a fresh instance, so each request has
 * its own callback.
 */
public final class ModerationActions extends ForumRequest {
    public ModerationCallback callback;

    public interface ModerationCallback {
        void onModerationResult(EngineResponse engineResponse);
    }

    public ModerationActions(Activity activity, ForumStatus forumStatus) {
        super(activity, forumStatus);
    }

    /**
     * Flag mapping: true sends 1 (approve) and false sends 2 (unapprove).
     */
    public final void moderateApprove(String str, boolean z) {
        ModerationActions moderationActions = new ModerationActions(this.activity, this.forumStatus);
        moderationActions.callback = callback;
        ArrayList params = android.support.v4.media.session.f_2.listOf(str);
        params.add(Integer.valueOf(z ? 1 : 2));
        moderationActions.engine.sendAsyncList("m_approve_topic", params);
        kotlin.reflect.q_2.postModerationEvent(z ? "com.syledor.tapatalkpro.activity|moderate_approve" : "com.syledor.tapatalkpro.activity|moderate_unapprove", str);
    }

    public final void moderateLock(String str, boolean z) {
        ModerationActions moderationActions = new ModerationActions(this.activity, this.forumStatus);
        moderationActions.callback = callback;
        ArrayList params = android.support.v4.media.session.f_2.listOf(str);
        // The mapping is reversed from approve: locking sends 2 and unlocking sends 1.
        params.add(Integer.valueOf(z ? 2 : 1));
        moderationActions.engine.sendAsyncList("m_close_topic", params);
        kotlin.reflect.q_2.postModerationEvent(z ? "com.syledor.tapatalkpro.activity|moderate_lock" : "com.syledor.tapatalkpro.activity|moderate_unlock", str);
    }

    /**
     * Reports its result to the given callback (the others to this instance's); the reason text
     * is encoded before it is sent.
     */
    public final void deleteTopic(String str, String str2, int i, ModerationCallback moderationCallback) {
        ModerationActions moderationActions = new ModerationActions(this.activity, this.forumStatus);
        moderationActions.callback = moderationCallback;
        ArrayList params = android.support.v4.media.session.f_2.listOf(str);
        params.add(Integer.valueOf(i));
        params.add(str2.getBytes());
        moderationActions.engine.sendAsyncList("m_delete_topic", params);
    }

    public final void stickTopic(String str) {
        ModerationActions moderationActions = new ModerationActions(this.activity, this.forumStatus);
        moderationActions.callback = callback;
        ArrayList params = android.support.v4.media.session.f_2.listOf(str);
        // Stick and unstick share one method and differ only in the flag: 1 sticks, 2 unsticks.
        params.add(1);
        moderationActions.engine.sendAsyncList("m_stick_topic", params);
        kotlin.reflect.q_2.postModerationEvent("com.syledor.tapatalkpro.activity|moderate_stick", str);
    }

    public final void undeleteTopic(String str) {
        ModerationActions moderationActions = new ModerationActions(this.activity, this.forumStatus);
        moderationActions.callback = callback;
        ArrayList params = android.support.v4.media.session.f_2.listOf(str);
        // Sends an empty byte array as the second argument.
        params.add("".getBytes());
        moderationActions.engine.sendAsyncList("m_undelete_topic", params);
        kotlin.reflect.q_2.postModerationEvent("com.syledor.tapatalkpro.activity|moderate_undelete", str);
    }

    public final void unstickTopic(String str) {
        ModerationActions moderationActions = new ModerationActions(this.activity, this.forumStatus);
        moderationActions.callback = callback;
        ArrayList params = android.support.v4.media.session.f_2.listOf(str);
        params.add(2);
        moderationActions.engine.sendAsyncList("m_stick_topic", params);
        kotlin.reflect.q_2.postModerationEvent("com.syledor.tapatalkpro.activity|moderate_unstick", str);
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        HashMap hashMap = (HashMap) engineResponse.getResponse();
        // A missing is_login_mod key counts as logged in, so only an explicit false shows the
        // login dialog.
        if ((new ResponseMap(hashMap).getBoolean(Boolean.TRUE, "is_login_mod"))) {
            ModerationCallback moderationCallback = this.callback;
            if (moderationCallback != null) {
                moderationCallback.onModerationResult(engineResponse);
                return;
            }
            return;
        }
        // not logged in as moderator: ask for moderator login
        AlertDialogs.createLoginModDialog(this.activity, this.forumStatus, this).show();
    }
}
