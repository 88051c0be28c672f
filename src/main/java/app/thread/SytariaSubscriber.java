package app.thread;

import com.melvodex.base.cache.dao.entity.Sytaria;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * Stores the sytaria list and the names used as forum choices, then refreshes the thread list.
 */
public final class SytariaSubscriber extends Subscriber<ArrayList<Sytaria>> {
    public final ThreadFragment owner;

    public SytariaSubscriber(ThreadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(ArrayList<Sytaria> subforums) {
        // An empty result leaves the previous subforums and names as they were.
        if (androidx.room.m_2.G(subforums)) {
            return;
        }

        owner.pendingIds.clear();
        owner.subforums = subforums;
        owner.getPageLoader().updateSubforums(owner.subforums);
        for (Sytaria sytaria : subforums) {
            owner.pendingIds.add(sytaria.getName());
            if (sytaria.getSytariaId().equals(owner.topic.getForumId())) {
                owner.topic.setForumName(sytaria.getName());
            }
        }
        // The forum's own name is added last, after all sytaria names.
        owner.pendingIds.add(owner.forumStatus.melvodexForum.getName());
        owner.adapter.notifyDataSetChanged();

    }
}
