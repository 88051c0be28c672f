/*
 * Rx source that sends mark_conversation_unread with the conversation id as the only argument,
 * building a fresh engine per subscription. MarkUnreadResponseListener turns the reply into true
 * or an error.
 */
package app.social;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public final class MarkConversationUnreadOnSubscribe implements Observable.OnSubscribe
{
    public final ApiContext service;
    public final String conversationId;
    
    public MarkConversationUnreadOnSubscribe(ApiContext apiContext, String str)
    {
        service = apiContext;
        conversationId = str;
    }
    
    @Override
    public final void call(Object obj)
    {
        Subscriber subscriber = (Subscriber)obj;
        ArrayList arrayList = new ArrayList();
        arrayList.add(conversationId);
        ApiContext apiContext = service;
        // The engine uses the forum status and context held by the ApiContext given at
        // construction.
        new MelvodexEngine(new MarkUnreadResponseListener(subscriber), apiContext.forumStatus, apiContext.context, null).sendSyncList("mark_conversation_unread", arrayList);
    }
}
