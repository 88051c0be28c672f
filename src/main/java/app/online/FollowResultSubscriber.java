/*
 * Receives the outcome of a follow request started by MemberActionHandler. On a value it reloads
 * the fragment's forum status, redraws the list and posts a followed-users change; an error of the
 * app's Rx exception type shows its message as a toast, other errors are dropped.
 */
package app.online;

import com.melvodex.base.util.TkRxException;

import app.util.ForumRegistry;
import app.util.ToastUtils;

import rx.Subscriber;

public final class FollowResultSubscriber extends Subscriber {

    public final MemberActionHandler actionListener;

    public FollowResultSubscriber(MemberActionHandler actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onCompleted() { }

    @Override
    public void onError(Throwable e) {
        if (e instanceof TkRxException) {
            ToastUtils.showToast(actionListener.fragment.activity, ((TkRxException) e).getMsg());
        }
    }

    @Override
    public void onNext(Object o) {
        MemberActionHandler memberActionHandler = actionListener;
        // Re-reads the forum status from the registry by the same id, so the fragment holds the
        // registry's current copy before the adapter redraws.
        memberActionHandler.fragment.forumStatus = ForumRegistry.Holder.INSTANCE.findForumStatus(memberActionHandler.fragment.forumStatus.getId());
        actionListener.fragment.adapter.notifyDataSetChanged();
        kotlin.reflect.q_2.postFollowedUsersChanged();
    }
}
