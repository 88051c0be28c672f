/*
 * Receives a loaded forum status for the message fragment and stores it on the fragment. It then
 * either loads the message at once or goes through the login check first. Errors of the app's Rx
 * exception type are shown as a short toast.
 */
package app.pm2;

import android.widget.Toast;

import com.syledor.tapatalkpro.forum.pm.PMContentActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.util.TkRxException;

import rx.Subscriber;

public final class ForumLoginSubscriber extends Subscriber {

    public final PrivateMessageFragment owner;

    public ForumLoginSubscriber(PrivateMessageFragment owner) {this.owner = owner;}

    @Override
    public final void onCompleted() {}

    @Override
    public final void onError(Throwable e) {
        PrivateMessageFragment owner = this.owner;
        try {
            // Other error types are ignored, and any exception raised while showing the toast or
            // finishing the activity is swallowed.
            if (e instanceof TkRxException) {
                TkRxException subE = (TkRxException)e;
                Toast.makeText(owner.activity, subE.getMsg(), Toast.LENGTH_SHORT).show();
                if(owner.activity instanceof PMContentActivity)
                    owner.activity.finish();
            }
        } catch (Exception ignore) {}
    }

    @Override
    public final void onNext(Object o) {
        ForumStatus status = (ForumStatus) o;
        PrivateMessageFragment owner = this.owner;
        owner.forumStatus = status;
        // Loading straight away needs both a logged-in status and a login that has not expired.
        if (owner.forumStatus.isLogin() &&
                !owner.forumStatus.loginExpire) {
            owner.loadMessageDetail();
        } else {
            owner.checkLoginAndLoad();
        }
    }
}
