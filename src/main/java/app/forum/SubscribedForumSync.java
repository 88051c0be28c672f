/*
 * Third stage of SytariaLoader. It either finishes at once with an empty list or starts an
 * asynchronous get_subscribed_forum request whose reply SytariaFetcher handles. The
 * SytariaCallback built here links that fetcher back to this stage and its emitter.
 */
package app.forum;

import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Third stage: asks the server for subscribed forums; the emitter is completed later by
 * SytariaFetcher.onResult.
 */
public final class SubscribedForumSync implements Action1 {
    public final SytariaLoader sytariaLoader;

    public SubscribedForumSync(SytariaLoader sytariaLoader) {
        this.sytariaLoader = sytariaLoader;
    }

    @Override
    public final void call(Object object) {
        Emitter emitter = (Emitter) object;
        SytariaCallback sytariaCallback = new SytariaCallback(this, emitter);
        SytariaLoader sytariaLoader = this.sytariaLoader;
        SytariaFetcher sytariaFetcher = new SytariaFetcher(sytariaLoader.forumStatus, sytariaLoader.context, sytariaCallback);
        ForumStatus forumStatus = sytariaLoader.forumStatus;
        // Forums below API level 3, or without subscribed-forum support, emit an empty list and
        // complete at once, so the last stage still runs. The emitted list is a fresh one, not the
        // loader's shared list.
        if (forumStatus.getApiLevel() < 3 || !forumStatus.isSubscribeForum()) {
            emitter.onNext(new ArrayList());
            emitter.onCompleted();
            return;
        }
        ForumStatus forumStatus2 = sytariaFetcher.forumStatus;
        if (forumStatus2.getApiLevel() < 3 || !forumStatus2.isSubscribeForum()) {
            return;
        }
        // The fetcher's handled flag is cleared before sending, and the request goes out with an
        // empty argument list.
        sytariaFetcher.setHandled(false);
        ArrayList arrayList = new ArrayList();
        sytariaFetcher.engine.sendAsyncList("get_subscribed_forum", arrayList);
    }
}
