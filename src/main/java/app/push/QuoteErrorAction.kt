package app.push

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import rx.functions.Action1

/**
 * Fallback that shows a quote notification without forum data. It ignores the callback value,
 * passes null for forum and topic id, and uses pushId.hashCode() as the id.
 */
internal class QuoteErrorAction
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
            PushChannel.QUOTE,
            null,
            null
        )
    }

}
