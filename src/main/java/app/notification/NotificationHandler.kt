/*
 * Carries out the two actions on a notification item: opening what it points to, and opening the
 * profile of its user. openNotificationTarget marks the item read both locally and on the server.
 * It then opens a topic for newtopic notifications and a blog for any other type, built from the
 * chosen display item. openForumProfile skips task_finish and vip_award notifications, then
 * follows the same route as NotificationClickListener. That route is an info dialog when there is
 * no forum object and the type is not follow, and otherwise a profile intent for the first listed
 * user or the first display item's author.
 */
package app.notification

import android.content.Intent
import android.net.Uri
import androidx.datastore.preferences.protobuf.PrefsHelper
import androidx.room.UiUtils.Companion.isCollectionEmpty
import app.base2.BaseActivity
import app.forum.action.NotificationUpdateCallback
import app.thread2.ForumThreadOpener
import app.util.ValueConverter
import com.syledor.tapatalkpro.bean.BlogListItem
import com.syledor.tapatalkpro.bean.NotificationData
import com.syledor.tapatalkpro.bean.SytariaDisplayItemBean
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.UserInfo
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.engine.EngineUrlBuilder
import com.melvodex.base.util.`OpenForumProfileBuilder$ProfileParams` as ProfileParams
import com.melvodex.postlib.model.Topic
import kotlin.jvm.internal.NumberUtils

/** Opens the target of a notification item or the profile of its author. */
class NotificationHandler(
    val activity: BaseActivity,
    val forumStatus: ForumStatus?,
) {

    fun openNotificationTarget(notificationData: NotificationData, subSourcePosition: Int) {
        // The local flag is cleared before the server request below and does not depend on its
        // outcome.
        notificationData.setUnread(false)

        // Falls back to the activity itself if applicationContext is null.
        val context = this.activity.applicationContext ?: this.activity
        // feed_id is appended with '&', after whatever query buildUrl returns.
        val url = EngineUrlBuilder.buildUrl(
            context,
            "https://apis.melvodex.com/api/notification/tabs/read",
            true,
            true,
            true,
        ) + "&feed_id=" + notificationData.getFeedId()
        // The response goes to NotificationUpdateCallback; this method navigates without checking
        // it.
        OkTkAjaxAction(context).sendRequest(url, NotificationUpdateCallback(notificationData))

        // Unchecked cast and index: subSourcePosition must be within the display item list and
        // that item must be a SytariaDisplayItemBean, or this throws.
        val subSource = notificationData.getDisplayItemList()[subSourcePosition] as SytariaDisplayItemBean
        // The comparison ignores case, so "NewTopic" also opens a topic; every other type is
        // opened as a blog.
        if ("newtopic".equals(notificationData.getNotificationType(), true)) {
            val topic = Topic().apply {
                setId(subSource.getTopicId())
                setTitle(subSource.getTopicTitle())
                setMelvodexForumId(notificationData.getForumId())
            }
            // Without a ForumStatus the topic opens through the feed route; with one, through
            // openTopic using that status.
            val fs = this.forumStatus
            if (fs == null) {
                ForumThreadOpener.openTopicFromFeed(1, this.activity, topic, "notification_tab")
            } else {
                ForumThreadOpener.openTopic(this.activity, topic, fs, "notification_tab", 1)
            }
        } else {
            val blogListItem = BlogListItem().apply {
                setMelvodexForumId(notificationData.getForumId())
                setBlogId(subSource.getTopicId())
                setBlogTitle(subSource.getTopicTitle())
                // The avatar is taken from the first listed user only when the list is non-null
                // and non-empty; otherwise it is not set here.
                val userList = notificationData.getUserList()
                if (userList != null && userList.size > 0) {
                    setAvatar((userList[0] as UserInfo).getUserAvatarUrl())
                }
            }
            blogListItem.openBlog(this.activity, true)
        }
    }

    fun openForumProfile(notificationData: NotificationData) {
        // task_finish notifications open nothing, and neither do award notifications of subtype
        // vip_award; both checks ignore case.
        if ("task_finish".equals(notificationData.getNotificationType(), true)) {
            return
        }
        if ("award".equals(notificationData.getNotificationType(), true)
            && "vip_award".equals(notificationData.getSubType(), true)
        ) {
            return
        }

        val activity = this.activity
        val actions = NotificationTabActions(activity)

        // This follow check is case-sensitive, unlike the two checks above.
        if (notificationData.getMelvodexForum() == null &&
            "follow" != notificationData.getNotificationType()
        ) {
            actions.showNotificationInfoDialog(notificationData)
            return
        }

        val targetInfo: UserInfo?
        if (notificationData.getUserList().isCollectionEmpty()) {
            if (notificationData.getDisplayItemList().isCollectionEmpty()) {
                return
            }
            targetInfo = if (notificationData.getDisplayItemList().size > 0) {
                // The cast throws if the first display item is not a SytariaDisplayItemBean.
                val subSourceBean = notificationData.getDisplayItemList()[0] as SytariaDisplayItemBean
                UserInfo().apply {
                    initUserInfo(
                        subSourceBean.getAuthorName(),
                        subSourceBean.getAuthorId(),
                        subSourceBean.getAuthorAvatar(),
                    )
                }
            } else {
                null
            }
        } else {
            targetInfo = notificationData.getUserList()[0] as UserInfo
        }

        if (targetInfo == null) {
            return
        }
        // An award notification whose target user id parses to 0 opens no profile; this type match
        // is case-sensitive.
        if ("award" == notificationData.getNotificationType() &&
            NumberUtils.parseInt(targetInfo.getUserid()) == 0
        ) {
            return
        }

        val melvodexForum = notificationData.getMelvodexForum()
        var forumId = ValueConverter.toInteger(notificationData.getForumId())
        // The forum object's id overrides the converted forum id: an id of 7 replaces 42.
        if (melvodexForum != null) {
            forumId = melvodexForum.getId()
        }

        val builder = ProfileParams().apply {
            this.melvodexForumId = forumId
        }
        val intent = PrefsHelper.createIntent(Intent.ACTION_VIEW).apply {
            setData(
                Uri.parse(activity.applicationContext.packageName + "://profile/view_forum_profile"),
            )
        }
        intent.putExtra("melvodex_forum_id", forumId)
        builder.username = targetInfo.getUsername()
        builder.userId = targetInfo.getUserid()
        builder.fromNotification = true
        intent.putExtra("forum_profile", builder)
        // A nonzero requestCode starts the profile for a result; zero starts it plainly.
        if (builder.requestCode != 0) {
            activity.startActivityForResult(intent, builder.requestCode)
        } else {
            activity.startActivity(intent)
        }
    }
}
