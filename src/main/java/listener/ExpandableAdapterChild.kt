package listener

/** Told which item rows of an expandable list appeared or went away. */
interface ExpandableAdapterChild {
    fun onGroupExpanded(positionStart: Int, itemCount: Int)

    fun onGroupCollapsed(positionStart: Int, itemCount: Int)
}
