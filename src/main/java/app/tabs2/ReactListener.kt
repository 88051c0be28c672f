/*
 * A callback that receives a tab's int when that tab is selected or reset.
 */
package app.tabs2

interface ReactListener {
    fun onTabSelected(tab: Int)

    fun onTabReset(tab: Int)
}
