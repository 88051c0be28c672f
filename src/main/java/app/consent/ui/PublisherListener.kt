/*
 * ConsentAllClickListener calls onConsentClick with the flipped all-consent state, and
 * ListClickListener with type 0 calls onPublisherClick.
 */
package app.consent.ui

interface PublisherListener {

    fun onPublisherClick(position: Int)

    fun onPublisherSwitchClick()

    fun onConsentClick(isChecked: Boolean)
}
