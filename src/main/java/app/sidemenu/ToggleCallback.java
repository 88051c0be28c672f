/*
 * Rx action that refreshes the sliding menu activity's content whenever it is called.
 */
package app.sidemenu;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import rx.functions.Action1;

public final class ToggleCallback implements Action1
{
    public final SlidingMenuActivity activity;

    public ToggleCallback(SlidingMenuActivity slidingMenuActivity)
    {
        activity = slidingMenuActivity;
    }

    public final void call(Object obj)
    {
        // The Boolean value is cast but not read, so true and false both trigger the refresh.
        obj = (Boolean)obj;
        activity.refreshContent();
    }
}
