/*
 * Fallback that shows a like or thank notification without forum data. It ignores whatever value
 * the callback receives, passes null for both forum and topic id, and uses pushId.hashCode() as
 * the id.
 */
package app.push

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import rx.functions.Action1

internal class LikeOrThankErrorAction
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
            PushChannel.LIKE_OR_THANK,
            null,
            null
        )
    }

}
