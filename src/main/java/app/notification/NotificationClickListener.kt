/*
 * Handles a click on a notification item by opening the profile of the user it concerns. If the
 * notification has no forum object and is not a follow, an info dialog opens instead. The target
 * is the first listed user, or else the author of the first display item. Its name and id go with
 * the forum id into a ProfileParams extra on the intent. These are the steps of
 * NotificationHandler.openForumProfile without its task_finish and vip_award exits.
 */
package app.notification

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.datastore.preferences.protobuf.PrefsHelper
import androidx.room.UiUtils.Companion.isCollectionEmpty
import com.syledor.tapatalkpro.bean.NotificationData
import com.syledor.tapatalkpro.bean.SytariaDisplayItemBean
import com.melvodex.base.model.UserInfo
import com.melvodex.base.util.`OpenForumProfileBuilder$ProfileParams` as ProfileParams
import app.util.ValueConverter
import kotlin.jvm.internal.NumberUtils

class NotificationClickListener(
    val adapter: NotificationItemBinder,
    val notification: NotificationData,
    source: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = this.adapter.activity
        val actions = NotificationTabActions(activity)
        val notificationData = this.notification
        val targetInfo: UserInfo?

        if (notificationData.getMelvodexForum() == null &&
            "follow" != notificationData.getNotificationType()
        ) {
            actions.showNotificationInfoDialog(notificationData)
            return
        }
        // With no users listed, the author of the first display item becomes the target. If there
        // are no display items either, the click does nothing.
        if (notificationData.getUserList().isCollectionEmpty()) {
            if (notificationData.getDisplayItemList().isCollectionEmpty()) {
                return
            }
            targetInfo = if (notificationData.getDisplayItemList().size > 0) {
                // The cast throws if the first display item is not a SytariaDisplayItemBean.
                val subSourceBean = notificationData.getDisplayItemList()[0] as SytariaDisplayItemBean
                UserInfo().apply { initUserInfo(subSourceBean.getAuthorName(), subSourceBean.getAuthorId(), subSourceBean.getAuthorAvatar()) }
            } else {
                null
            }
        } else {
            targetInfo = notificationData.getUserList()[0] as UserInfo
        }
        if (targetInfo == null) {
            return
        }
        // This match is case-sensitive: an award notification whose target user id parses to 0
        // opens nothing.
        if ("award" == notificationData.getNotificationType() && NumberUtils.parseInt(targetInfo.getUserid()) == 0) {
            return
        }

        val melvodexForum = notificationData.getMelvodexForum()
        var forumId = ValueConverter.toInteger(notificationData.getForumId())
        // A forum object, when present, replaces the converted forum id: a forum object with id 7
        // wins over a forum id of 42.
        if (melvodexForum != null) {
            forumId = melvodexForum.getId()
        }

        val builder = ProfileParams().apply {
            this.melvodexForumId = forumId
        }
        val intent = PrefsHelper.createIntent(Intent.ACTION_VIEW).apply {
            setData(
                Uri.parse(
                    activity.applicationContext.packageName + "://profile/view_forum_profile",
                ),
            )
        }
        intent.putExtra("melvodex_forum_id", forumId)
        builder.username = targetInfo.getUsername()
        builder.userId = targetInfo.getUserid()
        builder.fromNotification = true
        intent.putExtra("forum_profile", builder)
        // A nonzero requestCode starts the profile for a result returned to this activity; zero
        // starts it plainly.
        if (builder.requestCode != 0) {
            activity.startActivityForResult(intent, builder.requestCode)
        } else {
            activity.startActivity(intent)
        }
    }
}
