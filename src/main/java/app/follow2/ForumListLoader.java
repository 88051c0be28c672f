/*
 * Builds a single UniversalCard for an Rx emitter from the forum list held by ForumManager. The
 * list is reordered to follow the order keys of the forums given to the constructor, forums from
 * CreateForumHelper are put in front, each forum id is mapped to its subscribed subforums, and
 * every item's listOrder is rewritten to count down from the list size, saving the forums whose
 * order changed. The card is emitted once and the emitter completed.
 */
package app.follow2;

import androidx.room.m_2;

import app.ads.UniversalCard;

import com.syledor.tapatalkpro.MelvodexApp;
import com.syledor.tapatalkpro.forum.createforum.CreateForumHelper;
import com.melvodex.base.cache.dao.TkForumDaoHelper;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.MelvodexForum;

import app.forum.ForumManager;
import app.forum.model.ForumListItem;
import app.util.SytariaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public final class ForumListLoader implements Action1<Emitter<UniversalCard>> {
    public final List forums;

    public ForumListLoader(List forums) {
        this.forums = forums;
    }

    @Override
    public void call(Emitter<UniversalCard> emitter) {
        UniversalCard usersListCard = new UniversalCard();

        ArrayList<MelvodexForum> feeds = ForumManager.Holder.INSTANCE.getForumList(MelvodexApp.instance.getApplicationContext());
        List forums = this.forums;

        // order the forums like the given list, forums missing from it go first
        if (m_2.L(forums) && m_2.L(feeds)) {
            // Each matched feed is removed through the iterator, so it is placed once; items with
            // no matching feed are skipped. Example: keys [B, A] with feeds [A, B, C] give [B, A],
            // and the leftover C is inserted at the front, giving [C, B, A].
            ArrayList<MelvodexForum> syncedForums = new ArrayList<>(forums.size());
            for (Object object : forums) {
                ForumListItem forumItem = (ForumListItem) object;
                Iterator it = feeds.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    MelvodexForum feed = (MelvodexForum) next;
                    if (feed.getOrderKey().equals(forumItem.getOrderKey())) {
                        it.remove();
                        syncedForums.add(feed);
                        break;
                    }
                }
            }
            if (feeds.size() > 0) {
                syncedForums.addAll(0, feeds);
            }
            feeds = syncedForums;
        }
        // These forums are prepended whether or not the reordering ran.
        feeds.addAll(0, CreateForumHelper.getForumList(MelvodexApp.instance.getApplicationContext()));
        usersListCard.items = feeds;

        // add all subforums
        HashMap subforumsMap = new HashMap<>();
        for (ForumListItem obj : feeds) {
            if (obj instanceof MelvodexForum) {
                MelvodexForum forum = (MelvodexForum) obj;
                ArrayList<Sytaria> localForums = SytariaUtils.getSubscribedSubforums(forum.getId());
                subforumsMap.put(forum.getId(), localForums);
            }
        }
        usersListCard.subforumsByGroup = subforumsMap;

        // update listOrder for all the items
        int i;
        // With three items the orders become 3, 2, 1; only items whose stored order differs are
        // written, followed ones also through the DAO.
        int total = feeds.size();
        ForumManager forumManager = ForumManager.Holder.INSTANCE;
        for (i = 0; i < feeds.size(); i++) {
            long sort = feeds.get(i).getListOrder();
            long order = total - i;
            if (sort != order) {
                feeds.get(i).setListOrder(order);
                MelvodexForum forum = feeds.get(i);
                if (forumManager.isFollowed(forum.getId())) {
                    TkForumDaoHelper.update(forum);
                }
                forumManager.saveForum(forum, false);
            }
        }
        emitter.onNext(usersListCard);
        emitter.onCompleted();
    }

    public Observable<?> call(Long index) {
        return (Observable<?>) forums.get(index.intValue());
    }
}
