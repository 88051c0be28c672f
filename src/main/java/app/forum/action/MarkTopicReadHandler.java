/*
 * Owns a MelvodexEngine that reports back to this same object: markTopicRead sends the request,
 * and the engine then calls onResult, setHandled and isHandled here. The showToast flag from the
 * latest markTopicRead call decides whether a successful reply shows a toast. pending is reset to
 * false for each request and stays false until the engine calls setHandled.
 */
package app.forum.action;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.iap.R;
import kotlin.reflect.q_2;

import java.util.ArrayList;

/**
 * Sends "mark_topic_read" for a topic and shows a toast on success when asked to.
 */
public final class MarkTopicReadHandler implements EngineCallback {
    public final Activity activity;
    public final MelvodexEngine engine;
    public boolean showToast = true;
    public boolean pending;

    public MarkTopicReadHandler(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        // Passing this as the engine callback ties every reply from this engine to this handler's
        // fields.
        this.engine = new MelvodexEngine(this, forumStatus, activity, null);
    }


    public final void markTopicRead(String topicId, boolean shouldShowToast) {
        this.showToast = shouldShowToast;
        pending = false;

        ArrayList<Object> arguments = new ArrayList();
        // The topic id goes in a one-element String array, which is the single argument of the
        // call.
        arguments.add(new String[]{topicId});
        engine.sendAsyncList("mark_topic_read", arguments);
        // The moderation event with the topic id is posted right after the asynchronous send,
        // before any reply comes back.
        q_2.postModerationEvent("com.syledor.tapatalkpro.activity|moderate_update", topicId);
    }

    @Override
    public final void setHandled(boolean b) {
        // any call marks the request as handled, whatever the flag
        this.pending = true;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        if (engineResponse.isSuccess() && this.showToast) {
            Context context = this.activity;
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context,
                    context.getString(R.string.mark_read_topic_message), 0).show();
        }
    }

    @Override
    public final boolean isHandled() {
        return pending;
    }
}
