/*
 * Fetches one sytaria's topics through the engine and reports them as TopicFeedData to a single
 * callback. fetchTopics replaces the callback and clears the finished flag, then sends an async
 * "get_topic" request. The engine answers through onResult, and setHandled and isHandled share the
 * finished flag. The engine also gets a TopicListConverter built for the same forum status.
 */
package app.forum.action;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.session.f_2;

import androidx.lifecycle.TopicListConverter;
import app.topic.feed.TopicFeedData;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

public final class TopicsLoader implements EngineCallback {
    public TopicsLoadCallback listener;
    public boolean finished;
    public final MelvodexEngine engine;

    public interface TopicsLoadCallback {
        void onResult(TopicFeedData topicFeedData);
    }

    public TopicsLoader(Activity activity, ForumStatus forumStatus) {
        Context applicationContext = activity.getApplicationContext();
        // Falls back to the activity itself when it has no application context.
        this.engine = new MelvodexEngine(this, forumStatus, applicationContext != null ? applicationContext : activity, new TopicListConverter(forumStatus));
    }

    public final void fetchTopics(String sytariaId, TopicsLoadCallback topicsLoadCallback) {
        this.listener = topicsLoadCallback;
        // A second call before the first reply replaces the callback, so the earlier reply is
        // delivered to the new callback. isHandled reports false until setHandled is next called.
        this.finished = false;
        ArrayList params = f_2.listOf(sytariaId);
        params.add(0);
        params.add(19);
        params.add("TOP");
        engine.sendAsyncList("get_topic", params);
    }

    @Override
    public final void setHandled(boolean z) {
        // The argument is ignored; any call marks the loader as handled.
        this.finished = true;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        if (this.listener != null) {
            // A null or failed response reports null to the callback. When no callback is set,
            // nothing is reported at all.
            if (engineResponse == null || !engineResponse.isSuccess()) {
                this.listener.onResult(null);
                return;
            }
            TopicFeedData topicFeedData = (TopicFeedData) engineResponse.getResponse(true);
            this.listener.onResult(topicFeedData);
        }
    }

    @Override
    public final boolean isHandled() {
        return this.finished;
    }
}
