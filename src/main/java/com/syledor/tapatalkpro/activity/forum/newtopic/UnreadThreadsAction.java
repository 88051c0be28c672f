/*
 * Source action for the Observable that TitlePrefixFunc builds when no unread post id is known. It
 * sends a get_thread_by_unread request for the topic and returns at once, because the send is
 * asynchronous. NewTopicThreadCallback later pushes the answer into the stream's emitter.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import app.thread2.GetUnreadThreadCallback;
import app.thread2.ThreadEngine;
import app.util.StringUtils;
import rx.Emitter;
import rx.functions.Action1;

public final class UnreadThreadsAction implements Action1 {
    public final TitlePrefixFunc prefixFunc;

    public UnreadThreadsAction(TitlePrefixFunc titlePrefixFunc) {
        this.prefixFunc = titlePrefixFunc;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        TitlePrefixFunc titlePrefixFunc = this.prefixFunc;
        ForumStatus forumStatus = titlePrefixFunc.activity.forumStatus;
        EditTitlePrefixActivity editTitlePrefixActivity = titlePrefixFunc.activity;
        ThreadEngine threadEngine = new ThreadEngine(editTitlePrefixActivity.activity, forumStatus);
        // The engine's callback chain ends in NewTopicThreadCallback wrapping this emitter, so the
        // stream emits only through that callback.
        MelvodexEngine melvodexEngine = new MelvodexEngine(new GetUnreadThreadCallback(threadEngine, new NewTopicThreadCallback(emitter)), forumStatus, threadEngine.context, null);
        ArrayList params = new ArrayList();
        params.add(StringUtils.urlEncode(titlePrefixFunc.query));
        // The parameters are the encoded topic id, the number 10 and, only for forums that support
        // BBCode, true as a third value.
        params.add(10);
        if (forumStatus.isSupportBBCode()) {
            params.add(Boolean.TRUE);
        }
        melvodexEngine.sendAsyncList("get_thread_by_unread", params);
    }
}
