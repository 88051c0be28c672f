/*
 * Receives either the loaded resource or a failure, each with the request's url.
 */
package app.avatar2

interface ImageLoadCallback<R> {
    fun onSuccess(resource:R, url:String)

    fun onError(url:String)
}
