/*
 * Shows the notification for an award push once a forum object arrives through this RxJava Action1
 * callback. The value is cast to MelvodexForum and must be non-null, since its name becomes the
 * notification title. Depending on type, tapping opens either a thread intent built by the owning
 * PushIntentHandler or a forum screen intent that carries a PushNotification record.
 */
package app.push

import android.app.PendingIntent
import android.content.Intent
import com.syledor.tapatalkpro.push.PushChannel
import com.syledor.tapatalkpro.push.PushType
import app.push.PushIntentHandler.Companion.createNotificationId
import com.melvodex.base.cache.dao.entity.PushNotification
import com.melvodex.base.model.MelvodexForum
import app.thread.ForumIntentBuilder
import kotlin.jvm.internal.Ref
import rx.functions.Action1

internal class AwardAction
(
    val type: String,
    val titleRef: Ref.ObjectRef<String?>,
    val pushId: String,
    val feedId: String,
    val owner: PushIntentHandler,
    val sourceId: Int,
    val topicId: String,
    val authorId: String,
    val extraId: String,
    val content: String
) : Action1<Any?>
{
    override fun call(o: Any?) {
        val forum = o as MelvodexForum?
        if (type == "generic_award") {
            titleRef.element = forum!!.name
        }
        // The thread branch runs only when type is not a substring of "generic_award":
        // "generic_award" itself, and any part of it such as "award", take the forum branch.
        val activity = if (!"generic_award".contains(type)) {
            owner.createThreadIntent(PushType.AWARD, sourceId, topicId, authorId, feedId, 4, pushId, 4, extraId)
        } else {
            val pushNotification = PushNotification()
            pushNotification.pushId = pushId
            pushNotification.feedId = feedId
            pushNotification.type = PushType.AWARD.value
            val intent = ForumIntentBuilder(owner.context, forum!!).apply {
                from = 3
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                backTo = 4
                this.pushNotification = pushNotification
            }.buildIntent()
            PendingIntent.getActivity(
                owner.context, PushType.AWARD.createNotificationId(), intent, 0
            )
        }
        // The notification id is pushId.hashCode(), so the same pushId always gives the same id.
        owner.showNotification(forum!!.name, content, activity, pushId.hashCode(), PushChannel.AWARD, null)
    }

}
