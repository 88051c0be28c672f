/*
 * Fakes a single tap on an EditText by dispatching a touch-down and then a touch-up event to it,
 * both at local point (1, 1) and stamped with the current uptime, so the field reacts as if the
 * user touched it.
 */
package app.util;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

public final class FocusRequestRunnable implements Runnable {
    public final EditText editText;

    public FocusRequestRunnable(EditText pEditText) {
        this.editText = pEditText;
    }

    @Override
    public final void run() {
        // simulates a tap on the field
        editText.dispatchTouchEvent(
                MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN,
                        1.0f,
                        1.0f,
                        0)
        );
        // The up event has to follow the down event; a down alone leaves the touch gesture open.
        editText.dispatchTouchEvent(MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP,
                1.0f,
                1.0f,
                0)
        );
    }
}
