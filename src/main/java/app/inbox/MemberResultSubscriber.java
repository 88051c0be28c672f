/*
 * Handles the follow-up member load, reaching the activity through the MemberLoadSubscriber that
 * created it.
 */
package app.inbox;

import java.util.Collection;

import rx.Subscriber;

public final class MemberResultSubscriber extends Subscriber<Collection> {
    public final MemberLoadSubscriber owner;

    public MemberResultSubscriber(MemberLoadSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Collection forumMembers) {
        // Rows are replaced only while the first item is the "full_loading" marker string, so rows
        // already shown are kept. items.get(0) needs the list to hold at least one item here.
        if ("full_loading".equals(owner.activity.adapter.items.get(0))) {
            owner.activity.adapter.items.clear();
            if (androidx.room.m_2.L(forumMembers)) {
                owner.activity.adapter.items.addAll(forumMembers);
            }
            owner.activity.adapter.notifyDataSetChanged();
            owner.activity.expandableItemManager.expandAll();
        }
    }
}
