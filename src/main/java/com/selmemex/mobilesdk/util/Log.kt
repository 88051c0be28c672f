package com.selmemex.mobilesdk.util

import android.util.Log

/**
 * Logs an SDK error under the receiver's simple class name.
 */
fun Any.logError(message: String?) {
    Log.e(javaClass.simpleName, message ?: "error")
}
