package com.selmemex.mobilesdk

/**
 * Callback for the outcome of an API action.
 */
interface ConsentCallback {

    /**
     * To be called upon completion of an API Action.
     * @param result Data that is returned by the function that was called.
     */
    fun onSuccess(result: String)

    /**
     * To be called when any error occurs during the API Action.
     * @param message The message that defines the error.
     */
    fun onError(message: String)
}
