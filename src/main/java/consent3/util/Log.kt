package consent3.util

import android.util.Log

// The consent stores' log, tagged with the caller's simple class name.

fun logInfo(caller: Any, message: String) {
    Log.i(caller.javaClass.simpleName, message)
}

fun logError(caller: Any, message: String) {
    Log.e(caller.javaClass.simpleName, message)
}
