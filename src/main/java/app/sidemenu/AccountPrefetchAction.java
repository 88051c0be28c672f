/*
 * Rx action that starts an account prefetch for the activity's current forum. It takes the emitter
 * it is called with and hands it to a PrefetchAccountCallback, so the prefetch result or failure
 * is pushed into that emitter.
 */
package app.sidemenu;

import app.profile.ProfileUpdater;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import rx.Emitter;
import rx.functions.Action1;

public final class AccountPrefetchAction
    implements Action1
{
    public final SlidingMenuActivity activity;

    public AccountPrefetchAction(SlidingMenuActivity slidingMenuActivity)
    {
        activity = slidingMenuActivity;
    }

    public final void call(Object obj)
    {
        // The argument must be an Emitter; any other object makes this cast throw a
        // ClassCastException.
        obj = (Emitter)obj;
        new ProfileUpdater(activity, activity.forumStatus).prefetch("abc@abc.abc", new PrefetchAccountCallback(((Emitter) (obj))));
    }
}
