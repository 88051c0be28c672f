/*
 * On subscription, requests one topic by id through a new MelvodexEngine built with a
 * TopicListConverter for the session's forum. The reply reaches the Emitter unchanged through
 * PassThroughCallback.
 */
package app.social;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class TopicFetcher implements Action1 {

    public final TopicRepository session;
    public final String topicId;

    public TopicFetcher(TopicRepository session, String topicId) {
        this.session = session;
        this.topicId = topicId;
    }

    @Override
    public final void call(Object observerCallbackObject) {
        Emitter emitter = (Emitter) observerCallbackObject;
        Object methodsWithoutPaging = MelvodexEngine.methodsWithoutPaging;
        PassThroughCallback callback = new PassThroughCallback(emitter);
        ForumStatus forumStatus = session.forumStatus;
        androidx.lifecycle.TopicListConverter responseParser = new androidx.lifecycle.TopicListConverter(forumStatus);
        // The engine gets the session's forum status and context, and each call builds its own
        // engine bound to that subscription's emitter.
        MelvodexEngine engine = new MelvodexEngine(callback, forumStatus, session.context, responseParser);
        ArrayList args = new ArrayList();
        // get_topic receives the topic id followed by two zeros, in this order.
        args.add(topicId);
        args.add(0);
        args.add(0);
        engine.sendSyncList("get_topic", args);
    }
}
