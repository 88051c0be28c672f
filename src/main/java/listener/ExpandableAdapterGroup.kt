package listener

/** Told when a group header of an expandable list is tapped; returns whether it is now open. */
interface ExpandableAdapterGroup {
    fun onGroupClick(flatPos: Int): Boolean
}
