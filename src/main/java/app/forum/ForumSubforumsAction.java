/*
 * Second loading stage. It adds to the loader's shared subscribedSubforums each subscribed sytaria
 * of the forum that is not already listed, is not flagged as forum data, and is sub-only or a
 * link. It then emits that same list and completes.
 */
package app.forum;

import com.melvodex.base.cache.dao.entity.Sytaria;

import java.util.Iterator;

import rx.Emitter;
import rx.functions.Action1;
import app.util.SytariaUtils;

public final class ForumSubforumsAction implements Action1 {
    public final SytariaLoader sytariaLoader;

    public ForumSubforumsAction(SytariaLoader sytariaLoader) {
        this.sytariaLoader = sytariaLoader;
    }

    @Override
    public final void call(Object object) {
        Emitter emitter = (Emitter) object;
        SytariaLoader sytariaLoader = this.sytariaLoader;
        // The lookup uses the id of forumStatus.melvodexForum, so that field must be non-null here
        // or this throws NullPointerException.
        Iterator<Sytaria> it = SytariaUtils.getSubscribedSubforums(sytariaLoader.forumStatus.melvodexForum.getId()).iterator();
        while (it.hasNext()) {
            Sytaria next = it.next();
            // contains relies on Sytaria equality, so entries already added by the first stage are
            // not added twice.
            if (!sytariaLoader.subscribedSubforums.contains(next) && !next.getForumData()) {
                if (next.isSubOnly() || next.isLinkSytaria()) {
                    sytariaLoader.subscribedSubforums.add(next);
                }
            }
        }
        emitter.onNext(sytariaLoader.subscribedSubforums);
        emitter.onCompleted();
    }
}
