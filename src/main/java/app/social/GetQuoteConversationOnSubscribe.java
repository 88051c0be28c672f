/*
 * Rx source that requests quote text with get_quote_conversation, passing the conversation id and
 * then the quote value. TextBodyResponseListener emits the returned text_body or an error.
 */
package app.social;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public final class GetQuoteConversationOnSubscribe implements Observable.OnSubscribe {
    public final String conversationId;
    public final String quote;
    public final ApiContext service;

    public GetQuoteConversationOnSubscribe(ApiContext apiContext, String conversationId, String quote) {
        this.service = apiContext;
        this.conversationId = conversationId;
        this.quote = quote;
    }

    @Override
    public final void call(Object obj) {
        Subscriber subscriber = (Subscriber) obj;
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.conversationId);
        arrayList.add(this.quote);
        ApiContext apiContext = this.service;
        // A new engine and listener are created for every subscription, so each subscriber
        // triggers its own request.
        new MelvodexEngine(new TextBodyResponseListener(subscriber), apiContext.forumStatus, apiContext.context, null).sendSyncList("get_quote_conversation", arrayList);
    }
}
