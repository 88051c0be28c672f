package app.util;

import com.melvodex.base.cache.dao.TkForumDaoCore;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits one list holding the sytaria's path, then completes; the DAO lookup runs on the
 * subscribing thread.
 */
public final class SytariaPathOnSubscribe implements Observable.OnSubscribe {
    public final String forumId;
    public final int sytariaId;

    public SytariaPathOnSubscribe(int sytariaId, String forumId) {
        this.sytariaId = sytariaId;
        this.forumId = forumId;
    }

    @Override
    public final void call(Object subscriber) {
        Subscriber localSubscriber = (Subscriber) subscriber;
        ArrayList pathList = new ArrayList<>();
        // The sytaria id is passed to the lookup as a string.
        SytariaUtils.addPathToSytaria(this.forumId, TkForumDaoCore.getSytariaDao().fetchPathData(String.valueOf(this.sytariaId), this.forumId), pathList);
        localSubscriber.onNext(pathList);
        localSubscriber.onCompleted();
    }
}
