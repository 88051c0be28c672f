/*
 * Forwards java.util.logging records to Android's Log. The record level is mapped to a Log
 * priority, the message gets a level label, and the stack trace of any attached Throwable is
 * appended.
 */
package app.logging

import android.util.Log
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord

class AndroidLogHandler : Handler() {

    override fun close() {}

    override fun flush() {}

    /**
     * A null record is still written: the level falls back to FINE, so the priority is DEBUG and
     * the message is an empty string.
     */
    override fun publish(logRecord: LogRecord?) {
        val tag: String?              = logRecord?.loggerName
        val level: Level              = logRecord?.level ?: Level.FINE
        // Only these four exact levels are matched; CONFIG, FINER, FINEST and custom levels log at
        // DEBUG with no label prefix.
        val priority: Int             = when (level.intValue()) {
            Level.SEVERE.intValue()   -> Log.ERROR
            Level.WARNING.intValue()  -> Log.WARN
            Level.INFO.intValue()     -> Log.INFO
            Level.FINE.intValue()     -> Log.DEBUG
            else                      -> Log.DEBUG
        }
        val intValue: Int?              = logRecord?.level?.intValue()
        val prefixedMessage: String? = when {
            intValue == Level.SEVERE.intValue() -> "[Error] "+logRecord?.message
            intValue == Level.WARNING.intValue() -> "[Warning] " + logRecord?.message
            intValue == Level.INFO.intValue() -> "[Info] " + logRecord?.message
            intValue == Level.FINE.intValue() -> "[Debug] " + logRecord?.message
            else -> logRecord?.message
        }
        val record: LogRecord?        = logRecord
        var message = prefixedMessage ?: ""
        if (record != null) {
            val thrown: Throwable? = record.thrown

            if (thrown != null) {
                message += ": " + Log.getStackTraceString(thrown)
            }
        }

        // A RuntimeException from Log.println is logged under this class's name instead of being
        // thrown to the caller.
        try {
            Log.println(priority, tag, message)
        } catch (e: RuntimeException) {
            Log.e(AndroidLogHandler::class.java.simpleName, "Error logging message", e)
        }

    }

    /**
     * Runs the superclass check but discards its answer and returns false for every record.
     */
    override fun isLoggable(record: LogRecord?): Boolean {
        super.isLoggable(record)
        return false
    }

    companion object {
        // Always zero; not read by this class.
        @JvmField
        val RESERVED: Int = 0
    }
}
