/*
 * Callable taking one P1 argument and returning a non-null R.
 */
package functions

interface Function1<in P1, out R:Any>: kotlin.Function<R> {
    operator fun invoke(p1: P1): R
}
