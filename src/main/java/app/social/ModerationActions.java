/*
 * Sends topic moderation commands through the engine inherited from ForumRequest and handles
 * replies in onResult. Each command builds a new ModerationActions for its request and gives it a
 * callback. This instance therefore only supplies the activity, the forum status and the default
 * callback. Approve, lock, stick, undelete and unstick also post a moderation event with the topic
 * id in the same call, not from onResult. deleteTopic posts no event.
 */
package app.social;

import android.app.Activity;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.ArrayList;
import java.util.HashMap;

import app.forum.actions2.AlertDialogs;
import app.util.ResponseMap;
import app.util.StringUtils;

public final class ModerationActions extends ForumRequest {
    /**
     * Copied into each per-request instance when a command runs, so reassigning it later does not
     * change requests already sent.
     */
    public ModerationCallback callback;

    public interface ModerationCallback {
        void onModerationResult(EngineResponse engineResponse);
    }

    public ModerationActions(Activity activity, ForumStatus forumStatus) {
        super(activity, forumStatus);
    }

    public final void moderateApprove(String topicId, boolean approve) {
        // A separate instance per request keeps that request's callback fixed even if this one
        // changes.
        ModerationActions moderationActions = new ModerationActions(this.activity, this.forumStatus);
        moderationActions.callback = callback;
        ArrayList params = android.support.v4.media.session.f_2.listOf(topicId);
        // Approve sends 1 and unapprove sends 2, appended after the topic id.
        params.add(Integer.valueOf(approve ? 1 : 2));
        moderationActions.engine.sendAsyncList("m_approve_topic", params);
        kotlin.reflect.q_2.postModerationEvent(approve ? "com.syledor.tapatalkpro.activity|moderate_approve" : "com.syledor.tapatalkpro.activity|moderate_unapprove", topicId);
    }

    public final void moderateLock(String topicId, boolean lock) {
        ModerationActions moderationActions = new ModerationActions(this.activity, this.forumStatus);
        moderationActions.callback = callback;
        ArrayList params = android.support.v4.media.session.f_2.listOf(topicId);
        // The mapping is inverted compared with approve: locking sends 2 and unlocking sends 1.
        params.add(Integer.valueOf(lock ? 2 : 1));
        moderationActions.engine.sendAsyncList("m_close_topic", params);
        kotlin.reflect.q_2.postModerationEvent(lock ? "com.syledor.tapatalkpro.activity|moderate_lock" : "com.syledor.tapatalkpro.activity|moderate_unlock", topicId);
    }

    /**
     * Reports its result to the given callback (the others to this instance's); the reason text
     * is encoded before it is sent.
     */
    public final void deleteTopic(String topicId, String reason, int deleteMode, ModerationCallback moderationCallback) {
        ModerationActions moderationActions = new ModerationActions(this.activity, this.forumStatus);
        moderationActions.callback = moderationCallback;
        ArrayList params = android.support.v4.media.session.f_2.listOf(topicId);
        // deleteMode is passed through unchecked as the second argument.
        params.add(Integer.valueOf(deleteMode));
        params.add(reason.getBytes());
        moderationActions.engine.sendAsyncList("m_delete_topic", params);
    }

    public final void stickTopic(String topicId) {
        ModerationActions moderationActions = new ModerationActions(this.activity, this.forumStatus);
        moderationActions.callback = callback;
        ArrayList params = android.support.v4.media.session.f_2.listOf(topicId);
        // 1 sticks the topic, and unstickTopic sends 2 with the same command.
        params.add(1);
        moderationActions.engine.sendAsyncList("m_stick_topic", params);
        kotlin.reflect.q_2.postModerationEvent("com.syledor.tapatalkpro.activity|moderate_stick", topicId);
    }

    public final void undeleteTopic(String topicId) {
        ModerationActions moderationActions = new ModerationActions(this.activity, this.forumStatus);
        moderationActions.callback = callback;
        ArrayList params = android.support.v4.media.session.f_2.listOf(topicId);
        // The second argument is a byte array, matching the byte-array reason that deleteTopic
        // sends.
        params.add("".getBytes());
        moderationActions.engine.sendAsyncList("m_undelete_topic", params);
        kotlin.reflect.q_2.postModerationEvent("com.syledor.tapatalkpro.activity|moderate_undelete", topicId);
    }

    public final void unstickTopic(String topicId) {
        ModerationActions moderationActions = new ModerationActions(this.activity, this.forumStatus);
        moderationActions.callback = callback;
        ArrayList params = android.support.v4.media.session.f_2.listOf(topicId);
        params.add(2);
        moderationActions.engine.sendAsyncList("m_stick_topic", params);
        kotlin.reflect.q_2.postModerationEvent("com.syledor.tapatalkpro.activity|moderate_unstick", topicId);
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        HashMap hashMap = (HashMap) engineResponse.getResponse();
        // A missing is_login_mod key counts as true, so only an explicit false opens the login
        // dialog. When no callback is set, the reply is dropped.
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
