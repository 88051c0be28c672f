/*
 * Touch listener for an option row that moves focus into its edit field and puts the cursor at the
 * end of the text.
 */
package com.syledor.tapatalkpro.forum.poll;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public final class TouchFocusListener implements View.OnTouchListener {
    private final EditText editText;

    public TouchFocusListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A hidden field leaves the touch unhandled and free to go elsewhere.
        if (editText.getVisibility() == View.GONE) {
            return false;
        }

        editText.setFocusable(true);
        editText.requestFocus();

        // A copy of the touch with the same action, at the field's own x and y position, is sent
        // to the field, then recycled after the cursor moves to the end.
        MotionEvent when = MotionEvent.obtain(0, 0, event.getAction(), editText.getX(), editText.getY(), 0);
        editText.dispatchTouchEvent(when);
        editText.setSelection(editText.getEditableText().length());
        when.recycle();

        return true;
    }
}
