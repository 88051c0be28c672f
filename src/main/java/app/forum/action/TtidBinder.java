/*
 * Binds the user to a forum in two Rx steps. BindUserAction first yields a token for the forum id.
 * On the io scheduler, each token then goes to TtidBindAction, whose stream emits true when the
 * bind succeeds.
 */
package app.forum.action;

import android.app.Activity;
import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class TtidBinder {

    public final Context context;

    public TtidBinder(Activity activity) {
        this.context = activity;
    }

    public final Observable<Boolean> bindTtid(ForumStatus forumStatus) {
        int id = forumStatus.getId();
        // Both steps buffer under backpressure. An error in the token step ends the chain before
        // any bind request is made.
        return Observable.create(new BindUserAction(this, id), Emitter.BackpressureMode.BUFFER).observeOn(Schedulers.io()).
                flatMap((Func1) new Func1() {
            @Override
            public final Object call(Object obj) {
                String ttid = (String) obj;
                TtidBinder binder = TtidBinder.this;
                return Observable.create(new TtidBindAction(binder, forumStatus, ttid), Emitter.BackpressureMode.BUFFER);
            }
        });
    }
}
