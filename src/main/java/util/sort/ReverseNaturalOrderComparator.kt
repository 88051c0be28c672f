/*
 * Swaps the arguments to invert natural order, and reversed returns NaturalOrderComparator, so the
 * two objects map onto each other.
 */
package util.sort

object ReverseNaturalOrderComparator : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return NaturalOrderComparator
    }
}
