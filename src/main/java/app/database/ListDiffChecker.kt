package app.database

/**
 * Check if this list and [other] differ in both directions.
 *
 * @return true if this list has at least one element not present in [other]
 * and [other] has at least one element not present in this list
 */
fun <T> List<T>.hasNewElements(other: List<T>): Boolean {
    // Lists in a different order still reach the checks below, e.g. [1,2] vs [2,1] gives false.
    if (this == other) {
        return false
    }

    // Index of the first element of this list that is not in other, or -1
    val missingIndex = asSequence().map(ContainsPredicate(other)).indexOf(false)
    val added = ArrayList<T>()
    added.addAll(other)
    // Every occurrence is removed, so duplicates count only by presence.
    added.removeAll(this)
    // [1,2] vs [2,3] gives true; [1] vs [1,2] gives false.
    return missingIndex >= 0 && added.isNotEmpty()
}
