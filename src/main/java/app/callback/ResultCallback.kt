/*
 * Callback that receives a nullable result and a nullable error together.
 */
package app.callback

interface ResultCallback<T> {
    fun onResult(t: T?, e: Throwable?)
}
