/*
 * Shows the first batch of forum members on the member-selection screen, with every group
 * expanded. It then starts a follow-up load from FollowManager's preload observable, which runs on
 * the io scheduler, delivers on the main thread, is bound to the activity's lifecycle and is
 * handled by MemberResultSubscriber.
 */
package app.inbox;

import com.syledor.tapatalkpro.directory.message.TKSelectMemberActivity;

import java.util.Collection;

import app.thread2.FollowManager;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class MemberLoadSubscriber extends Subscriber<Collection> {
    public final TKSelectMemberActivity activity;

    public MemberLoadSubscriber(TKSelectMemberActivity activity) {
        this.activity = activity;
    }

    public void onCompleted() {
    }

    public void onError(Throwable e) {

    }

    public void onNext(Collection forumMembers) {
        // The adapter rows are replaced only when m_2.L accepts the collection. Otherwise the
        // current rows stay, and the follow-up load still starts.
        if (androidx.room.m_2.L(forumMembers)) {
            activity.adapter.items.clear();
            activity.adapter.items.addAll(forumMembers);
            activity.adapter.notifyDataSetChanged();
            activity.expandableItemManager.expandAll();
        }

        new FollowManager(activity).createPreloadObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new MemberResultSubscriber(this));
    }
}
