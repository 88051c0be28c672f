/*
 * Shows a pending post or topic notification once the forum loads, titled with the forum's name
 * and linked to topicId. A null forum throws at forum!! before anything is shown; the id is
 * pushId.hashCode().
 */
package app.push

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import com.melvodex.base.model.MelvodexForum
import rx.functions.Action1

internal class PendingPostForumAction
(
    val owner: PushIntentHandler,
    val avatar: String,
    val content: String,
    val pendingIntent: PendingIntent,
    val pushId: String,
    val topicId: String
) : Action1<Any?>
{
    override fun call(o: Any?) {
        val forum = o as MelvodexForum?
        owner.loadIconAndShow(
            avatar,
            forum!!.name,
            content,
            pendingIntent,
            pushId.hashCode(),
            PushChannel.PENDING_POST_OR_TOPIC,
            forum,
            topicId
        )
    }

}
