/*
 * Forwards every checked change of a consent switch to ConsentListener.onConsentStateChanged with
 * the new checked state.
 */
package app.consent.ui

import android.widget.CompoundButton

class ConsentCheckListener(private val listener: ConsentListener) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(p0: CompoundButton?, isChecked: Boolean) {
        listener.onConsentStateChanged(isChecked)
    }
}
