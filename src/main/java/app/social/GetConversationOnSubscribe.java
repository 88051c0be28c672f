/*
 * Rx source that, on each subscription, sends a get_conversation request for a range of messages.
 * ConversationResponseListener then delivers the parsed conversation or an error. Arguments are
 * sent as conversation id, start and end, plus a trailing true flag only when the forum supports
 * BBCode.
 */
package app.social;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public final class GetConversationOnSubscribe implements Observable.OnSubscribe {
    public final String conversationId;
    public final int end;
    public final ApiContext service;
    public final int start;

    public GetConversationOnSubscribe(ApiContext apiContext, String conversationId, int start, int end) {
        this.service = apiContext;
        this.conversationId = conversationId;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void call(Object obj) {
        Subscriber subscriber = (Subscriber) obj;
        ApiContext apiContext = this.service;
        // Without forum status no engine can be built, so the subscriber gets an error signal and
        // no request is sent.
        if (apiContext.forumStatus == null) {
            subscriber.onError(null);
            return;
        }
        MelvodexEngine melvodexEngine = new MelvodexEngine(new ConversationResponseListener(subscriber), apiContext.forumStatus, apiContext.context, null);
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.conversationId);
        arrayList.add(Integer.valueOf(this.start));
        arrayList.add(Integer.valueOf(this.end));
        // The extra flag changes the argument count from three to four, depending only on the
        // forum's BBCode support.
        if (apiContext.forumStatus.isSupportBBCode()) {
            arrayList.add(Boolean.TRUE);
        }
        melvodexEngine.sendSyncList("get_conversation", arrayList);
    }
}
