/*
 * Single-method callback, invoked with no arguments to signal success.
 */
package app.iap2

interface SuccessCallback {
    fun onSuccess()
}
