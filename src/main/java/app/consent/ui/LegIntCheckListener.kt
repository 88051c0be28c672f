/*
 * Forwards every checked change of the LegInt switch to ConsentListener.onLegIntStateChanged with
 * the new state.
 */
package app.consent.ui

import android.widget.CompoundButton

class LegIntCheckListener(private val listener: ConsentListener) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(p0: CompoundButton?, isChecked: Boolean) {
        listener.onLegIntStateChanged(isChecked)
    }
}
