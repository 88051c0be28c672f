/*
 * Rx source that sends new_conversation built from the fields of one MessageParams.
 * NewConversationResultListener then emits a MessageResult. The first three arguments are
 * attachments, thumbnail and photo. Attachment names and a subject follow only when at least one
 * attachment name exists.
 */
package app.social;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import app.util.StringUtils;

public final class NewConversationOnSubscribe implements Observable.OnSubscribe
{
    public final EngineContext service;
    public final EngineContext.MessageParams request;
    
    public NewConversationOnSubscribe(EngineContext engineContext, EngineContext.MessageParams messageParams)
    {
        service = engineContext;
        request = messageParams;
    }
    
    @Override
    public final void call(Object obj)
    {
        Subscriber subscriber = (Subscriber)obj;
        EngineContext engineContext = service;
        MelvodexEngine melvodexEngine = new MelvodexEngine(new NewConversationResultListener(subscriber), engineContext.forumStatus, engineContext.context, null);
        ArrayList arrayList = new ArrayList();
        arrayList.add(request.attachments);
        arrayList.add(request.thumbnail);
        arrayList.add(request.photo);
        String[] strArr = request.attachmentNames;
        // With no attachment names the subject is not sent at all. With names, an empty subject is
        // sent as an empty string, so the request always has five arguments in that case.
        if (strArr != null && strArr.length > 0)
        {
            arrayList.add(strArr);
            String subject = request.subject;
            if (!StringUtils.isEmpty(subject))
                arrayList.add(subject);
            else 
                arrayList.add("");
        }
        melvodexEngine.sendSyncList("new_conversation", arrayList);
    }
}
