/*
 * Shows a notification telling the user that someone followed them, once the forum has been
 * delivered to call. Tapping it sends an ACTION_VIEW deep link, built from the app's package name,
 * to a forum profile view, with the forum id and a ProfileParams object as extras.
 */
package app.push

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import com.syledor.tapatalkpro.push.PushChannel
import com.syledor.tapatalkpro.push.PushType
import app.push.PushIntentHandler.Companion.createNotificationId
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.util.`OpenForumProfileBuilder$ProfileParams` as ProfileParams
import com.melvodex.iap.R
import rx.functions.Action1

internal class FollowAction
(
    val owner: PushIntentHandler,
    val author: String,
    val forumId: Int,
    val uid: String,
    val userName: String
) : Action1<Any?>
{
    override fun call(o: Any?) {
        // Requires a non-null MelvodexForum; its name is the notification title.
        val forumName = (o as MelvodexForum?)!!.name
        val context = owner.context
        val content = context.getString(R.string.feed_notifiaction_someone_follow_you, author)
        val type = PushType.FOLLOW
        // Type, forum, author and current time together give the id, so two follows from the same
        // author at different milliseconds get distinct notification ids.
        val id =
            type.value + "-" + forumId + "-" + author + "-" + System.currentTimeMillis()
        val pendingIntent = PendingIntent.getActivity(
            context,
            PushType.FOLLOW.createNotificationId(), Intent(
                Intent.ACTION_VIEW
            ).apply {
                this.data = Uri.parse(context.applicationContext.packageName + "://profile/view_forum_profile")
                val params = ProfileParams()
                params.forumId = forumId
                // The forum id is also sent as its own extra, beside the copy inside params.
                putExtra("melvodex_forum_id", forumId)
                params.username = author
                params.intentFrom = 3
                params.intentBackTo = 4
                params.userName = userName
                params.userId = uid
                putExtra("forum_profile", params)
                // Assignment, not a bitwise or, so this replaces any flags set before it.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            }, 0
        )
        owner.showNotification(forumName, content, pendingIntent, id.hashCode(), PushChannel.FOLLOW, null)
    }

}
