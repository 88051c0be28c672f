package expandablelist

import app.list.ExpandableListPosition
import com.selmemex.mobilesdk.ui.expandablelist.model.ExpandableItem

/**
 * The groups of an expandable list and which of them are open. A group shows one header row and,
 * while expanded, one row per item of its ExpandableItem.
 */
class ExpandableList(list: List<Any?>?) {
    val groups: List<Any?> = list ?: emptyList()

    var expanded = BooleanArray(groups.size)

    fun itemCount(groupPos: Int): Int = (groups[groupPos] as? ExpandableItem<*>)?.items?.size ?: 0

    /** Rows the group takes in the flat list: its header, plus its items when expanded. */
    fun childCount(groupPos: Int): Int = if (expanded[groupPos]) itemCount(groupPos) + 1 else 1

    /** Maps a flat row to its group and item; type 2 is a group header, 1 an item row. */
    fun positionAt(flatPos: Int): ExpandableListPosition {
        var rest = flatPos
        for (groupPos in groups.indices) {
            val rows = childCount(groupPos)
            if (rest == 0) return ExpandableListPosition.obtain(GROUP, groupPos, -1, flatPos)
            if (rest < rows) return ExpandableListPosition.obtain(CHILD, groupPos, rest - 1, flatPos)
            rest -= rows
        }
        throw IndexOutOfBoundsException("No row at $flatPos")
    }

    companion object {
        const val CHILD = 1
        const val GROUP = 2
    }
}
