/*
 * For each subscriber, builds a new engine and sends get_inbox_stat with an empty parameter map
 * using the JSON plugin type. InboxStatCallback then delivers the unread counts to that
 * subscriber.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.LinkedHashMap;

import rx.Observable;
import rx.Subscriber;

public final class InboxStatOnSubscribe implements Observable.OnSubscribe {
    public final ForumRequest forum;

    public InboxStatOnSubscribe(ForumRequest forumRequest) {
        this.forum = forumRequest;
    }

    @Override
    public final void call(Object obj) {
        Subscriber subscriber = (Subscriber) obj;
        new MelvodexEngine(new InboxStatCallback(subscriber), this.forum.forumStatus, this.forum.context, null).sendSync("get_inbox_stat", new LinkedHashMap<>(), MelvodexEngine.PluginType.JSON);
    }
}
