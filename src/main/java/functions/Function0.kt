/*
 * Callable with no parameters whose invoke returns a non-null R.
 */
package functions

interface Function0<out R: Any> : kotlin.Function<R> {

    operator fun invoke(): R

}
