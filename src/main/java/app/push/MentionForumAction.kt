/*
 * Shows a mention notification titled with the forum name once a forum arrives. The value is cast
 * to a non-nullable MelvodexForum, so a null input makes the cast throw before anything is shown.
 */
package app.push

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import com.melvodex.base.model.MelvodexForum
import rx.functions.Action1

internal class MentionForumAction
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
        val forum = o as MelvodexForum
        owner.loadIconAndShow(
            avatar,
            forum.name,
            content,
            pendingIntent,
            pushId.hashCode(),
            PushChannel.MENTION,
            forum,
            topicId
        )
    }

}
