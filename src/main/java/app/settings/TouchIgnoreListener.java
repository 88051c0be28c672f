/*
 * Observes touches without consuming them: returning false lets the view handle each event
 * normally.
 */
package app.settings;

import android.view.MotionEvent;
import android.view.View;

public final class TouchIgnoreListener implements android.view.View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
