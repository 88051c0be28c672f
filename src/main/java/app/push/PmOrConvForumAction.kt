/*
 * Shows a private message or conversation notification titled with the push's own title, not the
 * forum name. The forum is cast to a nullable type, so null passes through alongside topicId.
 */
package app.push

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import com.melvodex.base.model.MelvodexForum
import rx.functions.Action1

internal class PmOrConvForumAction
(
    val owner: PushIntentHandler,
    val avatar: String,
    val pushTitle: String,
    val content: String,
    val pendingIntent: PendingIntent,
    val pushId: String,
    val topicId: String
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
            o as MelvodexForum?,
            topicId
        )
    }

}
