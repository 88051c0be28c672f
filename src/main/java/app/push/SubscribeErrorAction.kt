package app.push

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import rx.functions.Action1

/**
 * Fallback that shows a subscribed-topic notification without forum data. It ignores the callback
 * value, passes null for forum and topic id, and uses pushId.hashCode() as the id.
 */
internal class SubscribeErrorAction
(
    val owner: PushIntentHandler,
    val avatar: String,
    val title: String,
    val content: String,
    val pendingIntent: PendingIntent,
    val pushId: String
) : Action1<Any?>
{
    override fun call(o: Any?) {
        owner.loadIconAndShow(
            avatar,
            title,
            content,
            pendingIntent,
            pushId.hashCode(),
            PushChannel.SUBSCRIBE_TOPIC,
            null,
            null
        )
    }

}
