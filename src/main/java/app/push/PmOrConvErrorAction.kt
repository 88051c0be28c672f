/*
 * Fallback that shows a private message or conversation notification without forum data. It
 * ignores the callback value, passes null for forum and topic id, and uses pushId.hashCode().
 */
package app.push

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import rx.functions.Action1

internal class PmOrConvErrorAction
(
    val owner: PushIntentHandler,
    val avatar: String,
    val pushTitle: String,
    val content: String,
    val pendingIntent: PendingIntent,
    val pushId: String
) : Action1<Any?>
{
    override fun call(o: Any?) {
        owner.loadIconAndShow(
            avatar,
            pushTitle,
            content,
            pendingIntent,
            pushId.hashCode(),
            PushChannel.PM_OR_CONV,
            null,
            null
        )
    }

}
