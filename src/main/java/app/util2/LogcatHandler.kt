/*
 * Bridges java.util.logging to Android logcat. Each record that passes the filter is logged with
 * its logger name as the tag and a priority mapped from its level. The message gets a level prefix
 * and, when a Throwable is attached, its stack trace. Installer.install replaces every root-logger
 * handler with this one and lowers the root level to FINE.
 */
package app.util2

import android.util.Log
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogManager
import java.util.logging.LogRecord

class LogcatHandler : Handler() {
    override fun close() {}
    override fun flush() {}

    /**
     * Besides the base level and filter checks, drops records that have no logger name and records
     * from loggers whose names start with okhttp3.
     */
    override fun isLoggable(record: LogRecord?): Boolean {
        return super.isLoggable(record)
                && record?.loggerName != null
                && !record.loggerName.startsWith("okhttp3")
    }

    override fun publish(record: LogRecord?) {
        if (!isLoggable(record)) {
            return
        }

        val tag = record?.loggerName
        // Only the exact SEVERE, WARNING and INFO values map to ERROR, WARN and INFO. Any other
        // level, such as FINE or CONFIG, becomes DEBUG.
        val level = when ((record?.level ?: Level.FINE).intValue()) {
            Level.SEVERE.intValue() -> Log.ERROR
            Level.WARNING.intValue() -> Log.WARN
            Level.INFO.intValue() -> Log.INFO
            else -> Log.DEBUG
        }

        // FINE gets a [Debug] prefix. Levels such as FINER or CONFIG keep the bare message, or an
        // empty string when the message is null.
        var message = when (record?.level?.intValue()) {
            Level.SEVERE.intValue() -> "[Error] ${record?.message}"
            Level.WARNING.intValue() -> "[Warning] ${record?.message}"
            Level.INFO.intValue() -> "[Info] ${record?.message}"
            Level.FINE.intValue() -> "[Debug] ${record?.message}"
            else -> { record?.message ?: "" }
        }
        record?.thrown?.let {
            message += ": " + Log.getStackTraceString(it)
        }
        // A RuntimeException from Log.println is logged as an error under this class's name
        // instead of being thrown on.
        try {
            Log.println(level, tag, message)
        } catch (e: RuntimeException) {
            Log.e(LogcatHandler::class.java.getSimpleName(), "Error logging message", e)
        }
    }

    object Installer {

        /** Installs the logcat handler on the root logger, replacing its existing handlers.  */
        fun install() {
            val manager = LogManager.getLogManager()
            val rootLogger = manager.getLogger("")

            rootLogger.handlers.forEach { h -> rootLogger.removeHandler(h) }
            rootLogger.addHandler(LogcatHandler())
            rootLogger.setLevel(Level.FINE)
        }
    }

    companion object {
        const val ZERO_PRIORITY = 0
    }
}
