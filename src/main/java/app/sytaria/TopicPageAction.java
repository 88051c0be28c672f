/*
 * Rx action that loads a range of a topic's entries synchronously. Each call replaces the owner's
 * engine with a new one that reports to an ObservableResponseCallback wrapping the given emitter.
 * It then sends get_topic with the topic id and a start and end index.
 */
package app.sytaria;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class TopicPageAction implements Action1 {
    public final TopicEngineCallback owner;
    public final String topicId;
    public final int startIndex;

    @Override
    public final void call(Object emitterObject) {
        Emitter emitter = (Emitter)emitterObject;
        Object methodsWithoutPaging = MelvodexEngine.methodsWithoutPaging;
        ObservableResponseCallback callback = new ObservableResponseCallback(emitter);
        TopicEngineCallback owner = this.owner;
        owner.engine = new MelvodexEngine(callback, owner.forumStatus, owner.context, new androidx.lifecycle.TopicListConverter(owner.forumStatus));
        ArrayList params = new ArrayList();
        params.add(topicId);
        int start = startIndex;
        params.add(start);
        // The end index is start + 9. With startIndex fixed at 0 by the constructor, this sends 0
        // and 9.
        params.add(start + 10 - 1);
        owner.engine.sendSyncList("get_topic", params);
    }

    public TopicPageAction(TopicEngineCallback owner, String topicId) {
        this.owner = owner;
        this.topicId = topicId;
        startIndex = 0;
    }
}
