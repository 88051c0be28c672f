/*
 * Fallback that shows a pending post or topic notification without forum data. It ignores the
 * callback value, passes null for forum and topic id, and uses pushId.hashCode() as the id.
 */
package app.push

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import rx.functions.Action1

internal class PendingPostErrorAction
(
    val owner: PushIntentHandler,
    val avatar: String,
    val forumName: String,
    val content: String,
    val pendingIntent: PendingIntent,
    val pushId: String
) : Action1<Any?>
{
    override fun call(o: Any?) {
        owner.loadIconAndShow(
            avatar,
            forumName,
            content,
            pendingIntent,
            pushId.hashCode(),
            PushChannel.PENDING_POST_OR_TOPIC,
            null,
            null
        )
    }

}
