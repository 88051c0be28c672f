/*
 * ListClickListener calls onSwitchClicked for non-zero types, and VendorSwitchClickListener calls
 * onItemNameClicked.
 */
package app.consent.ui

interface SwitchListener {

    fun onSwitchClicked(position: Int)

    fun onItemNameClicked(id: Int, position: Int)
}
