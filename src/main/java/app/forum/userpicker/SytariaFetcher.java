/*
 * Rx source for the sytaria search: on subscription it queries the sytaria DAO with the fragment's
 * forum id and current keyword and emits the list once.
 */
package app.forum.userpicker;

import com.melvodex.base.cache.dao.TkForumDaoCore;

import rx.Emitter;
import rx.Observer;
import rx.functions.Action1;

public final class SytariaFetcher implements Action1 {
    public final SearchFragment fragment;

    public SytariaFetcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object data) {
                Observer observer = (Emitter)data;
        observer.onNext(TkForumDaoCore.getSytariaDao().fetchDataWithKeyword(this.fragment.forumStatus.getForumId(), this.fragment.keyword));
    }
}
