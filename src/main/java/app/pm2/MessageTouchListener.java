/*
 * Sends touches on a view on to the compose activity's message input, but only while that input
 * exists and is not gone. It focuses the input and moves the cursor to the end of its text.
 */
package app.pm2;

import android.view.MotionEvent;
import android.view.View;

import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;

public final class MessageTouchListener implements View.OnTouchListener {
    public final CreateMessageActivity activity;

    public MessageTouchListener(CreateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.messageInput != null && activity.messageInput.getVisibility() != View.GONE) {
            activity.messageInput.setFocusable(true);
            activity.messageInput.requestFocus();
            // Builds a new event with the original action, using the input's own x and y as
            // coordinates.
            MotionEvent motionEvent = MotionEvent.obtain(0L, 0L, event.getAction(), activity.messageInput.getX(), activity.messageInput.getY(), 0);
            activity.messageInput.dispatchTouchEvent(motionEvent);
            activity.messageInput.setSelection(activity.messageInput.getEditableText().length());
            // The obtained event comes from a pool and goes back to it once dispatched.
            motionEvent.recycle();
            // Returning true consumes the touch; when the input is missing or gone, false lets the
            // view handle it normally.
            return true;
        }
        return false;
    }
}
