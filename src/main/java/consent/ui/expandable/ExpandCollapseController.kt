package consent.ui.expandable

import expandablelist.ExpandableList
import listener.ExpandableAdapterChild

/**
 * Opens and closes the groups of an expandable list and tells the adapter which rows changed.
 */
class ExpandCollapseController(val expandableList: ExpandableList, val listener: ExpandableAdapterChild) {

    /** Flips the group whose header sits at the flat row; returns whether it is now expanded. */
    fun toggleGroup(flatPos: Int): Boolean {
        val groupPos = expandableList.positionAt(flatPos).groupPos
        val wasExpanded = expandableList.expanded[groupPos]
        expandableList.expanded[groupPos] = !wasExpanded
        val items = expandableList.itemCount(groupPos)
        if (wasExpanded) listener.onGroupCollapsed(flatPos + 1, items)
        else listener.onGroupExpanded(flatPos + 1, items)
        return !wasExpanded
    }
}
