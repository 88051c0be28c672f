/*
 * Callable taking four arguments through invoke and returning a non-null R.
 */
package functions

interface Function4<in P1, in P2, in P3, in P4, out R:Any>: kotlin.Function<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
