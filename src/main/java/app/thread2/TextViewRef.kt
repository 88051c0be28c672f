/*
 * Pairs a position with a weakly held TextView, so callbacks that hold this object do not keep the
 * view alive.
 */
package app.thread2

import android.widget.TextView
import java.lang.ref.WeakReference

class TextViewRef(position: Int, textView: TextView) {
    val textView: WeakReference<TextView> = WeakReference(textView)
    val position: Int
    init {
        this.position = position
    }
}
