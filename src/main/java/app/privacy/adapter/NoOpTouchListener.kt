package app.privacy.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * The touch listener a list switch gets on each bind: it takes no touch for itself, so the switch
 * handles the touch and its click goes to SwitchClickListener.
 */
internal class NoOpTouchListener(private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return false
    }
}
