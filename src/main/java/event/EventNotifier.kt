package event

import android.content.Context
import android.content.Intent

/**
 * Tells the app's own receivers that something changed: a broadcast named event, kept inside the
 * app's package.
 */
object EventNotifier {
    @JvmStatic
    fun notifyEvent(context: Context, event: String) {
        context.sendBroadcast(Intent(event).setPackage(context.packageName))
    }
}
