/*
 * Declares a callback with one no-argument invoke method and no result.
 */
package app.callback3

interface InvokeCallback {
    fun invoke()
}
