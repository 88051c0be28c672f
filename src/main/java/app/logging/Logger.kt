package app.logging

import android.util.Log

/**
 * The Preference Link client's log, tagged with the caller's simple class name.
 */
object Logger {
    @JvmStatic
    fun debug(caller: Any, message: String) {
        Log.d(caller.javaClass.simpleName, message)
    }

    @JvmStatic
    fun error(caller: Any, message: String) {
        Log.e(caller.javaClass.simpleName, message)
    }
}
