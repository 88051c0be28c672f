package app.push

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import com.melvodex.base.model.MelvodexForum
import rx.functions.Action1

class ForumPushAction(
    val handler: PushIntentHandler, val avatar: String,
    val title: String, val content: String, val pendingIntent: PendingIntent, val pushId: String, val extra: String?
) : Action1<Any?> {
    /**
     * The argument must be a MelvodexForum or null, or the cast throws. The id is pushId's hash,
     * so a repeated push id replaces its earlier notification.
     */
    override fun call(o: Any?) {
        handler.loadIconAndShow(
            avatar,
            title,
            content,
            pendingIntent,
            pushId.hashCode(),
            PushChannel.SUBSCRIBE_TOPIC,
            (o as MelvodexForum?),
            extra
        )
    }
}
