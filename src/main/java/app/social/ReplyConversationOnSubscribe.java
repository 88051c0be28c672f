/*
 * Rx source that sends reply_conversation built from one MessageParams. ConversationResultListener
 * then emits a MessageResult. The request always carries extra and photo. When attachment names
 * exist it adds an empty byte array, the names and the subject, in that order.
 */
package app.social;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import app.util.StringUtils;

public final class ReplyConversationOnSubscribe implements Observable.OnSubscribe {
    public final EngineContext.MessageParams request;
    public final EngineContext service;

    public ReplyConversationOnSubscribe(EngineContext engineContext, EngineContext.MessageParams messageParams) {
        this.service = engineContext;
        this.request = messageParams;
    }

    @Override
    public final void call(Object obj) {
        Subscriber subscriber = (Subscriber) obj;
        EngineContext engineContext = this.service;
        MelvodexEngine melvodexEngine = new MelvodexEngine(new ConversationResultListener(subscriber), engineContext.forumStatus, engineContext.context, null);
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.request.extra);
        arrayList.add(this.request.photo);
        String[] strArr = this.request.attachmentNames;
        // The three extra arguments appear only together, so the server receives either two or
        // five arguments.
        if (strArr != null && strArr.length > 0) {
            arrayList.add(new String().getBytes());
            arrayList.add(this.request.attachmentNames);
            String subject = this.request.subject;
            // An empty or missing subject is sent as an empty string, which keeps its position in
            // the list.
            if (!StringUtils.isEmpty(subject)) {
                arrayList.add(subject);
            } else {
                arrayList.add("");
            }
        }
        melvodexEngine.sendSyncList("reply_conversation", arrayList);
    }
}
