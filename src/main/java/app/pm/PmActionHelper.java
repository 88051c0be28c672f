package app.pm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import app.pm2.PrivateMessageFragment;
import app.util.StringUtils;

/**
 * The PM actions of one forum (read, mark read, report, delete, reply/forward): the Rx actions in
 * this package send them through the forum engine with this helper's forum and context.
 */
public final class PmActionHelper {
    public final Activity activity;
    public final Context context;
    public final ForumStatus forum;

    /** The answer of a PM action: result, and result_text when it failed. */
    public static final class ActionResult {
        public boolean success;
        public String message;
    }

    public PmActionHelper(Activity activity, ForumStatus forum) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.forum = forum;
    }

    public final ActionResult buildResult(EngineResponse response) {
        ActionResult result = new ActionResult();
        Object map = response == null ? null : response.getResponse();
        if (map instanceof HashMap) {
            Object ok = ((HashMap) map).get("result");
            result.success = Boolean.TRUE.equals(ok);
            Object text = ((HashMap) map).get("result_text");
            result.message = text instanceof byte[] ? new String((byte[]) text) : (text == null ? "" : text.toString());
        } else {
            result.success = response != null && response.isSuccess();
            result.message = response == null ? "" : response.getErrorMessage();
        }
        return result;
    }

    /** delete_message [msgId, boxId]; the local copy goes after the answer (DeleteMessageCallback). */
    @SuppressWarnings("unchecked")
    public final void deleteMessage(String msgId, String boxId, PrivateMessageFragment.DeleteCallback listener) {
        ArrayList args = new ArrayList();
        args.add(msgId);
        if (!StringUtils.isEmpty(boxId)) {
            args.add(boxId);
        }
        new MelvodexEngine(new DeleteMessageCallback(this, listener, activity, msgId), forum, context, null)
                .sendAsyncList("delete_message", args);
    }

    /** 4 reply, 5 reply to all, 6 forward: opens the message composer with the message (a PrivateMessage). */
    public final void handlePmAction(int action, Serializable privateMessage) {
        Intent intent = new Intent().setClassName(activity, "com.syledor.tapatalkpro.forum.pm.CreateMessageActivity");
        intent.putExtra("melvodex_forum_id", forum.getId());
        intent.putExtra("pm", privateMessage);
        intent.putExtra("pmType", action);
        activity.startActivity(intent);
    }
}
