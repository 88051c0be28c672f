/*
 * Takes each value from an Rx stream and sets it as the icon of the activity's search menu item.
 * Completion and errors are ignored.
 */
package app.sidemenu;

import android.graphics.drawable.Drawable;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import rx.Subscriber;

public final class MenuIconSubscriber extends Subscriber {
    public final SlidingMenuActivity activity;

    public MenuIconSubscriber(SlidingMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {

    }

    @Override
    public final void onNext(Object value) {
        // Each value must be a Drawable; any other type throws ClassCastException here.
        Drawable d = (Drawable) value;
        activity.searchMenuItem.setIcon(d);
    }
}
