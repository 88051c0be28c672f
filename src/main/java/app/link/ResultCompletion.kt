/*
 * Wraps one target object and treats it as a different type depending on which interface method is
 * called. It can be a PendingTask completed through cancel, setException or setResult. It can be
 * an Analytics sink for events, or a Uri that gets an App Check token written into its fragment.
 * It can also be a b_2 pool whose byte array is borrowed while an InputStream is copied into a
 * file. Every path casts target on entry, so calling a method whose type does not match the
 * constructor argument throws. The no-arg constructor creates a fresh PendingTask, so only the
 * completion methods fit that instance.
 */
package app.link

import app.analytics.Analytics
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import appcheck.AppCheckTokenResult
import com.bumptech.glide.load.engine.bitmap_recycle.b_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.GenericIdpActivity
import concurrent.PendingTask
import encoders.Encoder
import encoders.Options
import events.AnalyticsEventReceiver
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.InputStream

open class ResultCompletion(val target: Any?) : Encoder, Continuation<Any, Any>, AnalyticsEventReceiver {

    constructor(ts : SharedPreferences) : this(ts as Any?)

    constructor() : this(PendingTask<Any?>())

    @Suppress("UNCHECKED_CAST")
    private fun pendingTask(): PendingTask<Any?> {
        return target as PendingTask<Any?>
    }

    // Sets the task to be cancelled.
    fun cancel() {
        // The flags change under the task's lock, and threads waiting on that lock are woken
        // before continuations run; a second completion attempt throws instead of overwriting the
        // first outcome.
        synchronized(pendingTask().lock) {
            if (this.pendingTask().complete) {
                throw IllegalStateException("Cannot cancel a completed task.")
            } else {
                this.pendingTask().complete = true
                this.pendingTask().cancelled = true
                (this.pendingTask().lock as Object).notifyAll()
                this.pendingTask().runContinuations()
            }
        }
    }

    // Sets the error to be a given exception.
    fun setException(e: Exception) {
        synchronized(pendingTask().lock) {
            if (this.pendingTask().complete) {
                throw IllegalStateException("Cannot set the error on a completed task.")
            } else {
                this.pendingTask().complete = true
                this.pendingTask().error = e
                (this.pendingTask().lock as Object).notifyAll()
                this.pendingTask().runContinuations()
            }
        }
    }

    // Sets the result of this Task
    fun setResult(v: Any?) {
        // trySetResult returns false when the task is already complete, and that is turned into
        // the same kind of exception cancel and setException throw.
        if (!this.pendingTask().trySetResult(v)) {
            throw IllegalStateException("Cannot set the result of a completed task.")
        }
    }

    final override fun onEvent(bundle: Bundle) {
        val clx = target as Analytics
        clx.logEvent("clx", "_ae", bundle)
    }

    final override fun then(task: Task<Any>): Any {
        val uri = target as Uri
        val idpState = GenericIdpActivity.e
        val builder = uri.buildUpon()
        if (task.isSuccessful) {
            val result = task.result as AppCheckTokenResult
            if (result.error() != null) {
                Log.w(
                    "GenericIdpActivity",
                    "Error getting App Check token; using placeholder token instead. Error: " + result.error()
                )
            }
            // On success the fragment is set to fac= plus the token even when result.error() is
            // non-null. On failure the URI is rebuilt unchanged.
            builder.fragment("fac=" + result.token())
        } else {
            Log.e(
                "GenericIdpActivity",
                "Unexpected error getting App Check token: " + task.exception!!.message
            )
        }
        return builder.build()
    }

    final override fun encode(data: Any, file: File, options: Options): Boolean {
        var isLoggableLog: InputStream? = null
        var isLoggableLog2: OutputStream? = null
        val data1: ByteArray
        val bl = target as b_2
        // Borrows a 65536-byte array from the pool; it is put back on both the early-return path
        // and in the finally block.
        data1 = bl.c(65536, ByteArray::class.java)
        var success = false
        isLoggableLog = data as InputStream
        isLoggableLog2 = try {
            FileOutputStream(file)
        } catch (e: IOException) {
            Log.isLoggable("StreamEncoder", 3)
            bl.put(data1)
            return false
        }
        try {
            var numRead: Int
            while (isLoggableLog.read(data1).also { numRead = it } != -1) {
                isLoggableLog2.write(data1, 0, numRead)
            }
            isLoggableLog2.close()
            success = true
        } catch (e: IOException) {
            Log.isLoggable("StreamEncoder", 3)
        } finally {
            try {
                isLoggableLog2.close()
            } catch (e: IOException) {
            }
            // The buffer goes back to the pool whether the copy succeeded or not; the input stream
            // is left open for the caller.
            bl.put(data1)
        }
        return success
    }
}
