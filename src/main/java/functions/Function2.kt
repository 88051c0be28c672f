/*
 * Callable taking two arguments, contravariant in both, and returning a non-null R.
 */
package functions

interface Function2<in P1, in P2, out R:Any>: kotlin.Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
