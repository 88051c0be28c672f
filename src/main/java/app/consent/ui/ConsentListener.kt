/*
 * Callbacks for consent and LegInt switch changes, fed by the check listeners, plus back clicks.
 */
package app.consent.ui

interface ConsentListener {

    fun onConsentStateChanged(isChecked: Boolean)

    fun onLegIntStateChanged(isChecked: Boolean)

    fun onBackClick()
}
