/*
 * Unsubscribes a topic by sending an unsubscribe_topic call through a MelvodexEngine that reports
 * back to this handler. The topic and the local forum data are updated right away. The engine's
 * result is not inspected, since onResult does nothing.
 */
package app.forum;

import android.app.Activity;
import android.widget.Toast;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

public final class UnsubscribeTopicHandler implements EngineCallback {
    public final Activity activity;
    public MelvodexEngine engine;
    public boolean done;

    public UnsubscribeTopicHandler(Activity activity) {
        this.activity = activity;
    }

    public final void unsubscribe(ForumStatus forumStatus, Topic topic) {
        // A null forum status or topic makes the call a no-op.
        if (forumStatus == null || topic == null) {
            return;
        }

        // A fresh engine is built for each call, and the handled flag is reset before sending.
        engine = new MelvodexEngine(this, forumStatus, activity, null);
        done = false;
        ArrayList params = new ArrayList();
        params.add(topic.getId());
        // The topic is marked unsubscribed, the toast shown and the local record removed without
        // waiting for the server result.
        topic.setSubscribe(false);
        engine.sendAsyncList("unsubscribe_topic", params);
        Toast.makeText(activity, activity.getString(R.string.unsubscribe_topic_message), Toast.LENGTH_SHORT).show();
        forumStatus.melvodexForum.unSubscribeTopic(topic.getId());
    }

    @Override
    public boolean isHandled() {
        return this.done;
    }

    @Override
    public void setHandled(boolean done) {
        this.done = true;
    }

    @Override
    public void onResult(EngineResponse engineResponse) {
    }
}
