/*
 * Feeds every touch event on a view into a GestureDetector and returns false, so the view's own
 * touch handling still receives each event.
 */
package app.thread;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public GestureTouchListener(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int value = ThreadFragment.EMPTY_INT;
        detector.onTouchEvent(event);
        return false;
    }
}
