package app.task

import android.database.Cursor
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

/** The local event store's bookkeeping: how many events of each log source were dropped, and why. */
class SearchService {

    /** One step run against the store's database or a cursor of it. */
    interface Operation {
        fun apply(o: Any?): Any?
    }

    val droppedEvents = HashMap<String, Long>()

    fun recordDroppedEvent(count: Int, reason: LogEventDropped.Reason, logSource: String?) {
        val key = "$logSource/$reason"
        droppedEvents[key] = (droppedEvents[key] ?: 0L) + count
    }

    companion object {
        /** Runs the operation on the cursor and closes it, whatever the operation does. */
        @JvmStatic
        fun applyToCursor(cursor: Cursor, operation: Operation): Any? {
            try {
                return operation.apply(cursor)
            } finally {
                cursor.close()
            }
        }
    }
}
