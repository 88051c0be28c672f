/*
 * Turns taps on URL spans in a TextView into calls to the subclass's onUrlClicked, acting as the
 * widget's movement method. Key-down events go to the platform link movement method, created in
 * initialize or lazily on the first key press. Key-up, other keys, trackball and generic motion
 * events are left unhandled. A touch release is mapped to a text offset, and a link found at that
 * offset is reported.
 */
package app.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

public abstract class LinkClickHandler implements MovementMethod {
    public MovementMethod movementMethod;

    // Called with the URL of the link that was tapped.
    public abstract void onUrlClicked(String url);

    @Override
    public final void initialize(TextView widget, Spannable text) {
        this.movementMethod = LinkMovementMethod.getInstance();
    }

    @Override
    public final boolean onKeyDown(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
        // Covers key presses that arrive before initialize has set the delegate.
        if (null == this.movementMethod) {
            this.movementMethod = LinkMovementMethod.getInstance();
        }
        return this.movementMethod.onKeyDown(widget, buffer, keyCode, event);
    }

    @Override
    public final boolean onKeyUp(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final boolean onKeyOther(TextView widget, Spannable buffer, KeyEvent event) {
        return false;
    }

    @Override
    public final boolean canSelectArbitrarily() {
        return false;
    }

    @Override
    public final boolean onTrackballEvent(TextView widget, Spannable buffer, MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // ACTION_DOWN skips the whole block and returns true, so the view keeps receiving the
        // gesture. Moves and other actions go to the platform Touch scrolling.
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                return Touch.onTouchEvent(widget, buffer, event);
            }
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates into layout coordinates by removing padding and adding the
            // scroll offset, so a tap at x 120 with left padding 20 and scroll 30 lands at layout
            // x 130.
            x = x - widget.getTotalPaddingLeft();
            y = y - widget.getTotalPaddingTop();
            x = x + widget.getScrollX();
            y = y + widget.getScrollY();
            Layout layout = widget.getLayout();
            // The line under y is found first, then the character offset nearest x on that line. A
            // zero-length range gives every URL span touching that offset, which can be several.
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            if (link.length != 0) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                } else {
                    for (URLSpan urlSpan : link) {
                        // Span ends count as inside, so a tap on the boundary between two adjacent
                        // links picks whichever comes first in the array.
                        if (off >= buffer.getSpanStart(urlSpan) && off <= buffer.getSpanEnd(urlSpan)) {
                            onUrlClicked(urlSpan.getURL());
                            return true;
                        }
                    }
                    // Fallback that reports the first span found when none passed the range check.
                    onUrlClicked(link[0].getURL());
                }
            }
        }
        // Both the down and the up paths end here, consuming the event even when no link was hit.
        return true;
    }

    @Override
    public final void onTakeFocus(TextView widget, Spannable text, int dir) {

    }

    @Override
    public final boolean onGenericMotionEvent(TextView widget, Spannable buffer, MotionEvent event) {
        return false;
    }
}
