/*
 * Wraps a response body, passing length and type through from the wrapped body. As bytes are read,
 * it turns the running total into a percent of contentLength(). It pushes that percent to every
 * ImageCallback registered in ImageCache.listeners under its tag, on each read call and on
 * whatever thread consumes the body.
 */
package app.avatar2

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class ProgressResponseBody(private val tag: String, private val body: ResponseBody) : ResponseBody() {
    /**
     * Kept so repeated source() calls return one buffered source, whose byte count is not
     * restarted.
     */
    private var bufferedSource: BufferedSource? = null
    override fun contentLength(): Long {
        return body.contentLength()
    }

    override fun contentType(): MediaType? {
        return body.contentType()
    }

    override fun source(): BufferedSource {
        return bufferedSource ?: ProgressSource(body.source()).buffer().also {
            bufferedSource = it
        }
    }

    private inner class ProgressSource(source: Source) : ForwardingSource(source) {
        var totalBytesRead: Long = 0

        /**
         * For example, after 2048 of 8192 bytes it reports 25 to each listener.
         */
        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytesRead = super.read(sink, byteCount)
            val fullLength = contentLength()
            if (bytesRead == -1L) { // this source is exhausted
                // On end of stream the total jumps to the full length, so the last report is 100.
                totalBytesRead = fullLength
            } else {
                totalBytesRead += bytesRead
            }
            val percent = (100f * totalBytesRead / fullLength).toInt()
            // The map is looked up on every read, so a callback registered mid-download starts
            // receiving from its next read.
            val callbacks = ImageCache.listeners[tag]
            if (callbacks != null) {
                val len = callbacks.size()
                for (i in 0 until len) {
                    val id = callbacks.keyAt(i)
                    callbacks[id].onProgress(id, percent)
                }
            }
            return bytesRead
        }
    }
}
