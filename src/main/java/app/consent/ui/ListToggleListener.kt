/*
 * Called by ExpandClickListener with a row position before it swaps the arrow.
 */
package app.consent.ui

interface ListToggleListener {

    fun onShowHideList(position: Int)
}
