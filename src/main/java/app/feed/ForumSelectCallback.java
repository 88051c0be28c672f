/*
 * Carries on the topic share flow after a forum login. On success it fetches a share link for the
 * owner's topic and passes it to LinkHelper.shareTopic. On failure it only closes the progress
 * dialog. The owner's activity, topic and progress dialog are read when each callback runs, not
 * when this object is built, so they must still be set at that point.
 */
package app.feed;

import app.base2.BaseActivity;
import app.util.ForumLogin;

import com.syledor.tapatalkpro.link.LinkLoader;
import com.syledor.tapatalkpro.link.LinkHelper;
import com.melvodex.base.forum.ForumStatus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Login outcome for the share flow; all paths end by dismissing the owner's progress dialog,
 * including on link errors.
 */
public final class ForumSelectCallback implements ForumLogin.ForumLoginListener {
    public final FeedCardMenu owner;

    public ForumSelectCallback(FeedCardMenu ownerIn) {
        this.owner = ownerIn;
    }

    @Override
    public final void onFailure(int loginTypeIn, String messageIn) {
        // The login type and message are not used; a failed login just ends the wait.
        this.owner.progressDialog.dismiss();
    }

    @Override
    public final void onSuccess(ForumStatus forumStatus) {
        FeedCardMenu owner = this.owner;
        // The link is loaded on the IO scheduler and delivered on the main thread, where the
        // dialog and the share UI may be touched. bindToLifecycle requires owner.activity to be a
        // BaseActivity, and it ties the subscription to that activity's lifecycle.
        new LinkLoader(owner.activity, forumStatus).loadShareLink(owner.topic).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((BaseActivity) owner.activity).bindToLifecycle()).subscribe(new Subscriber() {
            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onError(Throwable e) {
                ForumSelectCallback.this.owner.progressDialog.dismiss();
            }

            @Override
            public final void onNext(Object obj) {
                // The stream from loadShareLink emits the share link, so each item is cast back to
                // String; any other type would throw ClassCastException here.
                String link = (String) obj;
                FeedCardMenu owner = ForumSelectCallback.this.owner;
                LinkHelper.shareTopic(owner.activity, forumStatus, link, owner.topic, null);
                ForumSelectCallback.this.owner.progressDialog.dismiss();
            }
        });
    }
}
