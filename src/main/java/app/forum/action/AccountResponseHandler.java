/*
 * Bridges engine responses to a topic-feed listener. The constructor builds an engine that reports
 * back to this handler for the given forum, with a converter made from the same forum status.
 * onResult forwards the feed data of a successful response, or null for a missing or failed one.
 * Nothing is delivered while listener is null, so it must be set before the response arrives.
 */
package app.forum.action;

import android.content.Context;

import app.base2.BaseActivity;
import app.sytaria.TopicsLoadCallback;
import app.topic.feed.TopicFeedData;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

public final class AccountResponseHandler implements EngineCallback {

    public final MelvodexEngine engine;

    // Listener for delivering account result to the app
    public AccountListener listener;

    public boolean done;

    public interface AccountListener {
        void onTopicsLoaded(TopicFeedData topicFeedData);
    }

    public AccountResponseHandler(BaseActivity activity, ForumStatus forumStatus) {
        Context applicationContext = activity.getApplicationContext();
        // Prefer the application context; the activity is used only when getApplicationContext
        // returns null.
        Context context = applicationContext != null ? applicationContext : activity;
        this.engine = new MelvodexEngine(
                this,
                forumStatus,
                context,
                new androidx.lifecycle.TopicListConverter(forumStatus)
        );
    }

    @Override
    public void setHandled(boolean b) {
        done = true;
    }

    @Override
    public boolean isHandled() {
        return done;
    }

    // ===== Required Interface: EngineCallback =====
    @Override
    public void onResult(EngineResponse result) {
        if (listener == null) {
            return;
        }

        // A null result takes the same path as a failed one, so the listener hears null in both
        // cases.
        if (result != null && result.isSuccess()) {
            TopicFeedData feedData = (TopicFeedData) result.getResponse(true);
            ((TopicsLoadCallback) listener).onTopicsLoaded(feedData);
        } else {
            ((TopicsLoadCallback) listener).onTopicsLoaded(null);
        }
    }

}
