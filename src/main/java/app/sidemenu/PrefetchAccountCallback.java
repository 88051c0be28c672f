/*
 * Bridges a ProfileUpdater prefetch result into an Rx emitter. A success emits the account info
 * and then completes; a failure becomes a TkRxException error.
 */
package app.sidemenu;

import app.profile.ProfileUpdater;
import com.syledor.tapatalkpro.ics.slidingMenu.login.PrefetchAccountInfo;
import com.melvodex.base.network.action.ActionContext;
import com.melvodex.base.util.TkRxException;

import rx.Emitter;
import rx.Observer;

public final class PrefetchAccountCallback
    implements ProfileUpdater.PrefetchCallback
{
    public final Emitter emitter;

    public PrefetchAccountCallback(Emitter emitter1)
    {
        emitter = emitter1;
    }

    public final void onSuccess(PrefetchAccountInfo prefetchaccountinfo)
    {
        // onNext must come before onCompleted, because values emitted after completion are not
        // delivered to subscribers.
        Observer observer = emitter;
        observer.onNext(prefetchaccountinfo);
        observer.onCompleted();
    }

    public final void onFailure(ActionContext.Failure failure)
    {
        // The failure's name and count are carried into the exception, and a fresh Exception
        // serves as the cause.
        TkRxException tkrxexception = new TkRxException(failure.name, failure.count, new Exception());
        emitter.onError(tkrxexception);
    }
}
