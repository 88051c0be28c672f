/*
 * Reads the inbox and subscribed-topic unread counts from an engine reply. It delivers them to the
 * subscriber as one UnreadCount followed by completion.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import rx.Subscriber;
import app.util.ResponseMap;

public final class InboxStatCallback extends AbstractEngineCallback {
    public final Subscriber subscriber;

    public InboxStatCallback(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        ForumRequest.UnreadCount unreadCount = new ForumRequest.UnreadCount();
        try {
            HashMap hashMap = (HashMap) engineResponse.getResponse();
            ResponseMap responseMap = new ResponseMap(hashMap);
            unreadCount.inboxUnreadCount = responseMap.getIntOr("inbox_unread_count", 0);
            unreadCount.subscribedTopicUnreadCount = responseMap.getIntOr("subscribed_topic_unread_count", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.subscriber.onNext(unreadCount);
        this.subscriber.onCompleted();
    }
}
