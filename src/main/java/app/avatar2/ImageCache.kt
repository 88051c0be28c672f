/*
 * An OkHttp interceptor wraps each response body in a ProgressResponseBody keyed by the request's
 * tag string, so reading the body reports download progress. The shared listeners map links each
 * tag to the ImageCallbacks registered for it by id. Callers register before the request runs and
 * remove themselves with removeListener afterwards.
 */
package app.avatar2

import android.util.SparseArray
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import okhttp3.Interceptor
import okhttp3.Response

class ImageCache : Interceptor {
    interface ImageCallback {
        fun onProgress(id: Int, percent: Int)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body
        return if (body != null) {
            // A request without a tag becomes the key "null", so the tag must match the key given
            // to registerCallback.
            val tag = response.request.tag().toString()
            val responseBody = ProgressResponseBody(tag, body)
            response.newBuilder().body(responseBody).build()
        } else {
            response
        }
    }

    object CallbackRegistry {
        @JvmStatic
        fun removeListener(id:Int, tag:String){
            val ids = ImageCache.listeners[tag]
            // The tag's SparseArray stays in the map even after its last id is removed.
            ids?.remove(id)
        }
    }

    companion object {
        /**
         * Maps each request tag to its callbacks, keyed by the id given at registration.
         */
        @JvmField
        val listeners: MutableMap<String, SparseArray<ImageCallback>> = Collections.synchronizedMap(HashMap())

        /** Registers the callback under the request tag (the image url) and the callback's id. */
        @JvmStatic
        fun registerCallback(tag: String, id: Int, callback: ImageCallback) {
            // The lock makes getOrPut and put atomic, so two registrations for one tag cannot
            // create separate arrays.
            synchronized(listeners) {
                listeners.getOrPut(tag) { SparseArray() }.put(id, callback)
            }
        }
    }
}
