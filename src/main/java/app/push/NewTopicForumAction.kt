/*
 * Shows a new-topic notification for a subscribed sytaria, titled with the title given at
 * construction rather than the forum name. The forum may be null: the cast is to a nullable type,
 * and the forum is passed on unchanged with topicId.
 */
package app.push

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import com.melvodex.base.model.MelvodexForum
import rx.functions.Action1

internal class NewTopicForumAction
(
    val owner: PushIntentHandler,
    val avatar: String,
    val title: String,
    val content: String,
    val pendingIntent: PendingIntent,
    val pushId: String,
    val topicId: String
) : Action1<Any?>
{
    override fun call(o: Any?) {
        owner.loadIconAndShow(
            avatar,
            title,
            content,
            pendingIntent,
            pushId.hashCode(),
            PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA,
            o as MelvodexForum?,
            topicId
        )
    }

}
