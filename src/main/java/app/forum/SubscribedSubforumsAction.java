/*
 * First loading stage. It resets the loader's shared subscribedSubforums, refills it from the
 * local store with the forum's subscribed sytaria that are sub-only or links, then emits that list
 * and completes.
 */
package app.forum;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;

import java.util.ArrayList;
import java.util.Iterator;

import rx.Emitter;
import rx.functions.Action1;

public final class SubscribedSubforumsAction implements Action1 {
    public final SytariaLoader sytariaLoader;

    public SubscribedSubforumsAction(SytariaLoader sytariaLoader) {
        this.sytariaLoader = sytariaLoader;
    }

    @Override
    public final void call(Object object) {
        Emitter emitter = (Emitter) object;
        SytariaLoader sytariaLoader = this.sytariaLoader;
        // Clearing first makes each loadSubforums run start from stored data instead of adding to
        // the previous run. removedSubforums is not cleared here.
        sytariaLoader.subscribedSubforums.clear();
        ArrayList<Sytaria> arrayList = TkForumDaoCore.getSytariaDao().fetchSubscribeSubforums(sytariaLoader.forumStatus.getForumId());
        if (!androidx.room.m_2.G(arrayList)) {
            Iterator<Sytaria> it = arrayList.iterator();
            while (it.hasNext()) {
                Sytaria next = it.next();
                // Entries that are neither sub-only nor links are skipped here. Other subscribed
                // forums are added later, from the server reply in SytariaFetcher.
                if (!next.isSubOnly() && !next.isLinkSytaria()) {
                    continue;
                }
                sytariaLoader.subscribedSubforums.add(next);
            }
        }
        emitter.onNext(sytariaLoader.subscribedSubforums);
        emitter.onCompleted();
    }
}
