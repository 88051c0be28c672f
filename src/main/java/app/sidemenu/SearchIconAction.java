/*
 * Emitter callback for Observable.create. It loads the dark search icon from the activity's
 * context, emits it as the only value and then completes.
 */
package app.sidemenu;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.volvocarsclub.R;

import compat.ColorCompat;

import rx.Emitter;
import rx.functions.Action1;

public final class SearchIconAction implements Action1 {

    public final SlidingMenuActivity activity;

    public SearchIconAction(SlidingMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object emitter1) {
        // The argument is the Emitter that Observable.create hands in; onNext comes before
        // onCompleted.
        Emitter emitter = (Emitter) emitter1;
        emitter.onNext(ColorCompat.getDrawable(activity.context, R.drawable.ic_menu_search_dark));
        emitter.onCompleted();
    }
}
