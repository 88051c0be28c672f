/*
 * Decides whether a silent sign-in must happen before launch and reports it as a single Boolean on
 * an Rx emitter. A logged-in user never gets TRUE from this class: every resolved branch emits
 * FALSE, and the server lookup hands the request to SessionResultCallback. A user who is not
 * logged in goes through a silent join instead, finished by TokenRegisterCallback.
 */
package app.byo;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.ApiUrls;

import rx.Emitter;
import rx.Observer;
import rx.functions.Action1;

import session.SessionRequest;
import session.SessionResultCallback;
import app.signin.SignInHelper;
import account.session.UserPrefs;

public final class SilentLoginAction implements Action1 {
    public final MelvodexForum melvodexForum;
    public final Context context;

    public SilentLoginAction(Context context, MelvodexForum melvodexForum) {
        this.melvodexForum = melvodexForum;
        this.context = context;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        if (UserPrefs.getInstance().isLoggedIn()) {
            // A positive forum user id means the forum identity is already known, so no request is
            // made.
            if (this.melvodexForum.getUserIdInt() > 0) {
                emitter.onNext(Boolean.FALSE);
                emitter.onCompleted();
                return;
            }
            Context context = this.context;
            SessionRequest sessionRequest = new SessionRequest(context);
            // The callback is set just above and is always an EmitterCallback, so the casts below
            // succeed and the null checks always pass.
            sessionRequest.callback = new EmitterCallback(emitter);
            sessionRequest.forum = this.melvodexForum;
            UserPrefs instance = UserPrefs.getInstance();
            // An auid of 0 leaves nothing to look up, so the stream ends with FALSE without any
            // network call.
            if (instance != null && instance.getAuid() == 0 && sessionRequest.callback != null) {
                Observer observer = ((EmitterCallback) sessionRequest.callback).emitter;
                observer.onNext(Boolean.FALSE);
                observer.onCompleted();
            } else if (instance == null || !instance.isLoggedIn()) {
                if (sessionRequest.callback != null) {
                    Observer observer = ((EmitterCallback) sessionRequest.callback).emitter;
                    observer.onNext(Boolean.FALSE);
                    observer.onCompleted();
                }
            } else {
                OkTkAjaxAction okTkAjaxAction = new OkTkAjaxAction(context);
                okTkAjaxAction.cacheEnabled = false;
                // Asks the server for the user's info with caching switched off, so a stale cached
                // answer is never used. SessionResultCallback gets the request, and with it the
                // emitter, to finish the stream.
                okTkAjaxAction.execute(ApiUrls.buildUserInfoUrl(context, instance.getAuid(), true, false, false, false, false), new SessionResultCallback(sessionRequest));
            }
        } else {
            // The forum id is passed as a string, and the result arrives through
            // TokenRegisterCallback.
            new SignInHelper(this.context).startSilentJoin(String.valueOf(this.melvodexForum.getId()), new TokenRegisterCallback(emitter));
        }
    }
}
