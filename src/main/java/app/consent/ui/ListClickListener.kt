package app.consent.ui

import android.view.View

/**
 * listener must match type: type 0 needs a PublisherListener, any other value a SwitchListener, or
 * the cast throws ClassCastException on click.
 */
class ListClickListener(
    private val listener: Any,
    private val position: Int,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // passed as any, result cast to the desired listener according to the type
        when (type) {
            0 -> (listener as PublisherListener).onPublisherClick(position)
            else -> (listener as SwitchListener).onSwitchClicked(position)
        }
    }
}
