/*
 * A fun interface whose no-argument operator invoke lets a lambda stand in for it.
 */
package app.callback3

fun interface InvokeListener {
    operator fun invoke()
}
