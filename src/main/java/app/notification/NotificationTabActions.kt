/*
 * Handles what the user does with items in a notification tab: tapping an item, the action dialog
 * opened by a swipe or a long press, and removing an item. onNotificationClick lowers the badge,
 * marks the item read locally and on the server, then opens a screen chosen by the notification
 * type. removeNotification takes the item out of the adapter, lowers the badge, asks the server to
 * delete it, and then loads the forum's ForumStatus to unsubscribe, unfollow or delete by type.
 * The optional adapter is shared by all of these. The badge count lives in default
 * SharedPreferences under "notification_badgenumber", which decrementBadge and the companion's
 * intent handler both change.
 */
package app.notification

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import app.base2.BaseActivity
import app.forum.NoOpResponseCallback
import app.profile.NoOpDialogClickListener
import app.forum.action.NoOpCallback
import app.forum.action.NotificationUpdateCallback
import app.forum.action.PushSettingsManager
import app.forum.actions2.EmailDialogs
import app.forum.actions2.MoreActionAdapter
import app.pm.ConversationLoader
import app.pm.PmActionHelper
import app.settings.NotificationSettingsFragment
import app.sytaria.TopicStateHelper
import app.thread2.ForumFollowManager
import app.thread2.ForumThreadOpener
import app.util.ForumRegistry
import app.util.RequestParams
import app.util.StringUtils
import account.session.UserPrefs
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity
import com.syledor.tapatalkpro.bean.BlogListItem
import com.syledor.tapatalkpro.bean.Conversation
import com.syledor.tapatalkpro.bean.NotificationData
import com.syledor.tapatalkpro.bean.PrivateMessage
import com.syledor.tapatalkpro.bean.SytariaDisplayItemBean
import com.syledor.tapatalkpro.forum.conversation.TkConversationActivity
import com.syledor.tapatalkpro.forum.pm.PMContentActivity
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity
import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.cache.dao.entity.SubscribeTopic
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.UserInfo
import com.melvodex.base.network.action.AjaxClient
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.action.SytariaSubscriptionManager
import com.melvodex.base.network.action.UrlRequester
import com.melvodex.base.network.engine.EngineUrlBuilder
import com.melvodex.base.util.`OpenForumProfileBuilder$ProfileParams` as ProfileParams
import com.melvodex.iap.R
import com.melvodex.postlib.model.Topic
import app.forum.ForumManager
import kotlin.jvm.internal.ParseUtils
import app.analytics.Analytics
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap

/**
 * The activity is the context for every dialog, preference read, intent and network action here.
 * It also supplies the lifecycle binding for the forum-status load in removeNotification.
 */
class NotificationTabActions(val activity: BaseActivity) {

    /**
     * This is set from outside and may stay null. When it is null, list edits and redraws are
     * skipped, and openTopicView keeps tabId empty, so only the unread flag decides how a topic
     * opens.
     */
    var adapter: NotificationAdapter? = null

    /**
     * The item is removed from the list at once, without waiting for the server.
     * DeleteNotificationCallback only reports analytics on success, so a failed request leaves the
     * item gone locally.
     */
    fun deleteNotification(notificationData: NotificationData) {
        val feedId = notificationData.getFeedId()
        val context = activity
        var url = EngineUrlBuilder.buildUrl(context, "https://api.forumservice.example/api/notification/tabs/delete", true, true, true)
        // feed_id is joined with "&" only when it is non-empty. An empty or null id sends the base
        // URL as built.
        if (!StringUtils.isEmpty(feedId)) {
            url = "$url&feed_id=$feedId"
        }
        OkTkAjaxAction(context).sendRequest(url, DeleteNotificationCallback(notificationData))
        
        // The contains check keeps a second call from redrawing or showing the empty hint again.
        // removeNotification removes the item before it calls here, so on that path this block is
        // skipped.
        adapter?.let { notifyAdapter ->
            if (notifyAdapter.items.contains(notificationData)) {
                notifyAdapter.items.remove(notificationData)
                // The empty hint appears only when this removal empties the list. controller may
                // be null, in which case no hint is shown.
                if (notifyAdapter.items.size == 0) {
                    notifyAdapter.controller?.showEmptyHint()
                }
                notifyAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns the dialog without showing it, so the caller must call show(). With fromSwipe it is
     * a yes/no confirmation where yes calls removeNotification. Otherwise it is a list of actions
     * from actionAdapter, titled by notification type. The adapter is filled in both modes but
     * attached only in the second.
     */
    fun createActionDialog(notificationData: NotificationData, fromSwipe: Boolean): AlertDialog {
        val activity = this.activity
        // The tag string is passed to MoreActionAdapter as it stands.
        val actionAdapter = MoreActionAdapter(activity, "channle_notificationtabsubscription")
        actionAdapter.items.add("unsubscribe")
        // a blog's notification also offers to hide the forum's blog pushes (the "Hide" branch below)
        if ("blog" == notificationData.getNotificationType()) actionAdapter.items.add("Hide")
        val dialogBuilder = AlertDialog.Builder(activity)
        var dialogTitle: String

        // Swipe mode ignores actionAdapter and uses the fixed delete-message title.
        if (fromSwipe) {
            dialogBuilder.setPositiveButton(activity.getString(R.string.yes)) { _, _ ->
                removeNotification(notificationData)
            }
            // The "no" button only closes the dialog, since AlertDialog buttons dismiss it by
            // default.
            dialogBuilder.setNegativeButton(activity.getString(R.string.no), NoOpDialogListener())
            dialogTitle = activity.getString(R.string.notificationtab_deletemessage)
        } else {
            // The chosen row is matched by its label, ignoring case. A label matching neither
            // "unsubscribe" nor "Hide" does nothing.
            dialogBuilder.setAdapter(actionAdapter) { _, which ->
                val action = actionAdapter.getItem(which)
                if (action.equals("unsubscribe", ignoreCase = true)) {
                    removeNotification(notificationData)
                } else if ("Hide".equals(action, ignoreCase = true)) {
                    // "Hide" turns off blog pushes for the notification's forum. If ForumManager
                    // does not know the forum, the settings are left alone and only
                    // deleteNotification at the end runs.
                    val melvodexForumFromFollow = ForumManager.Holder.instance.getForum(notificationData.getForumId())
                    if (melvodexForumFromFollow != null) {
                        val ua = melvodexForumFromFollow.getUserId()
                        val fid = melvodexForumFromFollow.getId()
                        val forumId = NotificationSettingsFragment.forumId
                        val pushManager = PushSettingsManager(activity)
                        // First the server gets a "blog_sub" update, and the remote cache records
                        // it under a key prefixed by the forum id, for example
                        // "42pushsetting_sub_blog" for fid 42.
                        pushManager.updatePushSetting(fid, ua, "blog_sub")
                        activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).edit().putBoolean("${fid}pushsetting_sub_blog", true).apply()
                        val fid2 = melvodexForumFromFollow.getId()
                        val siteType = melvodexForumFromFollow.getSiteType()
                        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
                        val sharedPreferencesEditor = sharedPreferences.edit()
                        var pushtype = ""
                        // siteType 3 turns off the forum-wide flag and sends "all"; any other
                        // siteType turns off the blog flag and sends "blog". For fid 42 and
                        // siteType 3, "42pushsetting_forum" is set to false in both the default
                        // and the remote-cache preferences.
                        if (siteType == 3) {
                            pushtype = "all"
                            sharedPreferencesEditor.putBoolean("${fid2}pushsetting_forum", false)
                        } else {
                            pushtype = "blog"
                            sharedPreferencesEditor.putBoolean("${fid2}pushsetting_blog", false)
                        }
                        sharedPreferencesEditor.apply()
                        // The same flag that was written to the default preferences is mirrored
                        // into the remote-cache preferences file.
                        if (siteType == 3) {
                            activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).edit().putBoolean("${fid2}pushsetting_forum", false).apply()
                        } else {
                            activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).edit().putBoolean("${fid2}pushsetting_blog", false).apply()
                        }
                        // This is a second server update carrying the type-specific push setting
                        // chosen above.
                        PushSettingsManager(activity).updatePushSetting(fid2, ua, pushtype)
                    }
                    // Hiding only deletes the notification. Unlike removeNotification, it does not
                    // lower the badge or unsubscribe anything.
                    deleteNotification(notificationData)
                }
            }

            // The title depends on the notification type. "follows_topic" shows the first listed
            // user's name, or an empty title when there is no user list or it is empty.
            dialogTitle = when (notificationData.getNotificationType()) {
                "newtopic" -> notificationData.getSytaRiaName()
                "sub" -> notificationData.getTitle()
                "blog" -> notificationData.getForumName()
                "follows_topic" -> {
                    if (notificationData.getUserList() == null || notificationData.getUserList().size <= 0) {
                        ""
                    } else {
                        (notificationData.getUserList()[0] as UserInfo).username
                    }
                }
                else -> activity.getString(R.string.notification_action)
            }
        }
        // Both branches have assigned dialogTitle by this point, so the var is always set here.
        dialogBuilder.setTitle(dialogTitle)
        return dialogBuilder.create()
    }

    /**
     * "activation" items only show an email dialog. They are never marked read and do not touch
     * the badge. All other items are marked read and then routed to a screen by type.
     */
    fun onNotificationClick(notificationData: NotificationData) {
        val activity = this.activity
        if ("activation" == notificationData.getNotificationType()) {
            // A user who is not yet active is asked to confirm their email. An active user is told
            // the email is already activated.
            if (!UserPrefs.getInstance().isStatusActive()) {
                EmailDialogs.showConfirmEmailDialog(activity, null)
            } else {
                EmailDialogs.createActivatedEmailDialog(activity).show()
            }
        } else {
            // This must run before setUnread(false), because decrementBadge lowers the count only
            // for items that are still unread.
            decrementBadge(notificationData)
            if (notificationData.isUnread()) {
                notificationData.setShowBadgeNumber(false)
                notificationData.setUnread(false)
                notificationData.setIsNewItem(false)
                adapter?.notifyDataSetChanged()

                // When applicationContext is null, the activity itself is used as the context.
                val context = activity.applicationContext ?: activity
                val feedId = notificationData.getFeedId()
                var url = EngineUrlBuilder.buildUrl(context, "https://api.forumservice.example/api/notification/tabs/read", true, true, true)
                // feed_id is appended even when missing; a null feedId is written as the text
                // "null" by the string template.
                url = "$url&feed_id=$feedId"
                OkTkAjaxAction(context).sendRequest(url, NotificationUpdateCallback(notificationData))
            }

            // This clears the new-item marker on items that were already read, which the unread
            // block above does not reach.
            if (notificationData.isNewItem()) {
                notificationData.setIsNewItem(false)
                adapter?.notifyDataSetChanged()
            }
            // "follows_topic" opens the topic directly, even when no forum object is attached,
            // using only the forum id and topic id.
            if ("follows_topic" == notificationData.getNotificationType()) {
                val topic = Topic()
                topic.melvodexForumId = notificationData.getForumId()
                topic.id = notificationData.getId()
                ForumThreadOpener.openTopicFromFeed(1, activity, topic, "notification_tab")
            } else {
                // Without a forum object, only "follow" and "task_finish" go on to routing; every
                // other type gets the info dialog. "task_finish" then falls through to
                // openTopicView.
                if (notificationData.getMelvodexForum() == null && "follow" != notificationData.getNotificationType() && "task_finish" != notificationData.getNotificationType()) {
                    showNotificationInfoDialog(notificationData)
                } else {
                    when (notificationData.getNotificationType()) {
                        "follow", "pending_user", "new_user" -> {
                            if (!"award".equals(notificationData.getNotificationType(), ignoreCase = true)) {
                                val notificationUserList = notificationData.getUserList()
                                if (notificationUserList != null && notificationUserList.size > 0) {
                                    val user = notificationUserList[0] as UserInfo
                                    // Only "follow" can get here without a forum object, so the id
                                    // is then parsed from the forum-id string instead.
                                    val id = if (notificationData.getMelvodexForum() != null) notificationData.getMelvodexForum().getId() else ParseUtils.toInt(notificationData.getForumId())
                                    val profileParams = ProfileParams()
                                    val intent = Intent("android.intent.action.VIEW")
                                    // The profile screen is reached through a VIEW intent whose
                                    // URI scheme is the app's package name.
                                    intent.data = Uri.parse(activity.applicationContext.packageName + "://profile/view_forum_profile")
                                    profileParams.forumId = id
                                    intent.putExtra("melvodex_forum_id", id)
                                    profileParams.userName = user.username
                                    profileParams.auid = user.userid
                                    profileParams.login = true
                                    intent.putExtra("forum_profile", profileParams)
                                    // The activity is started for a result only when the params
                                    // carry a non-zero request code.
                                    val reqCode = profileParams.requestCode
                                    if (reqCode != 0) {
                                        activity.startActivityForResult(intent, reqCode)
                                    } else {
                                        activity.startActivity(intent)
                                    }
                                }
                            }
                        }
                        "pm", "mypm" -> {
                            // A grouped PM notification, with a group count above 1, opens
                            // SlidingMenuActivity flagged as coming from a notification group. A
                            // single one opens that message in PMContentActivity.
                            if (notificationData.getGroup() > 1) {
                                val data = Intent()
                                data.putExtra("fromNotificationMsg", true)
                                data.putExtra("melvodex_forum_id", ParseUtils.toInt(notificationData.getForumId()))
                                data.putExtra("fromNotificationGroup", true)
                                data.setClass(activity, SlidingMenuActivity::class.java)
                                activity.startActivity(data)
                            } else {
                                // A PrivateMessage is built from the notification: the id becomes
                                // the message id, it is marked as inbox, and msgState is 0.
                                val pm = PrivateMessage()
                                pm.setMsgid("" + notificationData.getId())
                                pm.msgState = 0
                                pm.setInbox(true)
                                pm.msgSubject = notificationData.getTitle()
                                val i = Intent()
                                i.setClass(activity, PMContentActivity::class.java)
                                val bundle = Bundle()
                                // The same message travels twice, under "PrivateMessage" and
                                // inside the bundle as "pm".
                                bundle.putSerializable("pm", pm)
                                if (notificationData.getMelvodexForum() != null) {
                                    i.putExtra("melvodex_forum_id", notificationData.getMelvodexForum().getId())
                                } else {
                                    i.putExtra("melvodex_forum_id", ParseUtils.toInt(notificationData.getForumId()))
                                }
                                i.putExtra("need_get_config", true)
                                i.putExtra("PrivateMessage", pm)
                                i.putExtras(bundle)
                                i.putExtra("notificationType", notificationData.getNotificationType())
                                activity.startActivity(i)
                             }
                        }
                        "blog" -> {
                            if (notificationData.getMelvodexForum() == null) {
                                showNotificationInfoDialog(notificationData)
                            } else if (notificationData.getDisplayItemList().size == 1) {
                                // The first display item is cast to SytariaDisplayItemBean; its
                                // topic id and title become the blog's id and title.
                                val subI = notificationData.getDisplayItemList()[0] as SytariaDisplayItemBean
                                val b = BlogListItem()
                                b.melvodexForumId = notificationData.getForumId()
                                b.blogId = subI.topicId
                                b.blogTitle = subI.topicTitle
                                // An avatar is set only when the notification lists at least one
                                // user.
                                if (notificationData.getUserList() != null && notificationData.getUserList().size > 0) {
                                    b.avatar = (notificationData.getUserList()[0] as UserInfo).userAvatarUrl
                                }
                                b.openBlog(activity, true)
                            } else {
                                val builder = app.thread.ForumIntentBuilder(activity, notificationData.getMelvodexForum())
                                builder.open()
                            }
                        }
                        "conv", "conv_invite" -> {
                            // A Conversation is built from the notification id and title with
                            // new_post set to false. It is passed inside a "hashmap" extra
                            // together with its id, the title and need_get_config.
                            val conv = Conversation()
                            conv.conv_id = "" + notificationData.getId()
                            conv.setNew_post(false)
                            conv.setConv_subject(notificationData.getTitle())
                            val intch = Intent()
                            val map = HashMap<String?, Any?>()
                            map["conversation"] = conv
                            map["conv_id"] = conv.conv_id
                            map["conv_title"] = notificationData.getTitle()
                            map["need_get_config"] = true
                            intch.putExtra("hashmap", map)
                            intch.putExtra("viewConvos", true)
                            if (notificationData.getMelvodexForum() != null) {
                                intch.putExtra("melvodex_forum_id", notificationData.getMelvodexForum().getId())
                            } else {
                                intch.putExtra("melvodex_forum_id", ParseUtils.toInt(notificationData.getForumId()))
                            }
                            intch.setClass(activity, TkConversationActivity::class.java)
                            activity.startActivity(intch)
                        }
                        "award" -> {
                            // A "generic_award" opens the forum; any other award opens its topic.
                            if ("generic_award" == notificationData.getSubType()) {
                                val builder2 = app.thread.ForumIntentBuilder(activity, notificationData.getMelvodexForum())
                                builder2.open()
                            } else {
                                openTopicView(notificationData)
                            }
                        }
                        "newtopic" ->
                            if (notificationData.getGroup() > 1) {
                                // A grouped "newtopic" opens the sytaria only if it is in the
                                // local sytaria cache. Otherwise the tap does nothing beyond
                                // marking the item read.
                                if (TkForumDaoCore.getSytariaDao().fetchSytaria(notificationData.getMelvodexForum().getId(), notificationData.getSytaRiaId()) != null) {
                                    // The forum object is non-null here, because the check above
                                    // sends "newtopic" items without a forum to the info dialog.
                                    SytaRiaActivity.openSytaria(activity, notificationData.getMelvodexForum(), notificationData.getSytaRiaId())
                                }
                            } else {
                                // A single "newtopic" notification opens its topic.
                                openTopicView(notificationData)
                            }
                        else -> openTopicView(notificationData)
                    }
                }
            }
        }
    }

    /**
     * The order is: drop the item from the list, attach the forum if the id is known, lower the
     * badge, request the server delete, then load ForumStatus and undo the subscription by type.
     * The badge is lowered before deleteNotification, which does not touch unread state, so an
     * unread item lowers the count once.
     */
    fun removeNotification(notificationData: NotificationData) {
        adapter?.let { notifyAdapter ->
            notifyAdapter.items.remove(notificationData)
            notifyAdapter.notifyDataSetChanged()
        }
        // toInt throws NumberFormatException on a forum id that is non-empty but not numeric.
        // containsForum keeps an unknown id from replacing the null forum.
        if (notificationData.getMelvodexForum() == null && !StringUtils.isEmpty(notificationData.getForumId())) {
            val forumManager = ForumManager.Holder.instance
            if (forumManager.containsForum(notificationData.getForumId().toInt())) {
                notificationData.setMelvodexForum(forumManager.getForum(notificationData.getForumId()))
            }
        }

        decrementBadge(notificationData)
        deleteNotification(notificationData)
        // This is a second lookup without the containsForum check. If getForum still yields null,
        // the server delete above is the only remote effect.
        if (notificationData.getMelvodexForum() == null) {
            notificationData.setMelvodexForum(ForumManager.Holder.instance.getForum(notificationData.getForumId()))
        }

        if (notificationData.getMelvodexForum() != null) {
            // ForumStatus is loaded on the io scheduler and handled on the main thread, bound to
            // the activity's lifecycle. Load errors and completion are ignored, so a failed load
            // skips the unsubscribe silently.
            ForumRegistry.ForumRouter.instance.loadForumStatus(activity, notificationData.getMelvodexForum()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindLifecycle()).subscribe(object : Subscriber<Any?>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {}

                override fun onNext(`object`: Any?) {
                    // A null status emission is ignored.
                    val forumStatus = `object` as ForumStatus?
                    if (forumStatus != null) {
                        if ("newtopic" == notificationData.getNotificationType()) {
                            // If the sytaria is not cached, a bare Sytaria carrying only the id
                            // is enough for the unsubscribe calls.
                            val sytaria = TkForumDaoCore.getSytariaDao().fetchSytaria(forumStatus.getForumId(), notificationData.getSytaRiaId()) ?: Sytaria().apply { sytariaId = notificationData.getSytaRiaId() }
                            val manager = SytariaSubscriptionManager(activity)
                            // The server is told first through sendUnsubscribe, then unsubscribe
                            // is applied against the forum object.
                            manager.sendUnsubscribe(sytaria, forumStatus)
                            manager.unsubscribe(sytaria, notificationData.getMelvodexForum())
                            Analytics.sendUpdateEvent()
                        } else if ("sub" == notificationData.getNotificationType()) {
                            // A "sub" item is unsubscribed in three places: through
                            // TopicStateHelper, in the forum's local subscribed-topic list, and by
                            // a separate server request.
                            val helper = TopicStateHelper(activity, forumStatus)
                            val topic = Topic()
                            topic.id = notificationData.getId()
                            helper.unsubscribeTopic(topic)
                            val constructUnsubUrl = UserPrefs.getInstance()
                            val unsubscribeParams = ArrayList<Any?>()
                            val fid = "" + forumStatus.melvodexForum.getId()
                            val appContext = activity.applicationContext ?: activity
                            val ua = constructUnsubUrl.getAuid()
                            val tid = topic.id
                            val topic3 = SubscribeTopic()
                            topic3.melvodexForumId = fid
                            topic3.topicId = tid
                            // The local subscription is dropped only when the forum holds one for
                            // this topic id.
                            if (forumStatus.melvodexForum.getLocalSubscribeTopic(tid) != null) {
                                forumStatus.melvodexForum.unSubscribeTopic(tid)
                            }
                            // fid and tid are joined into the query string before buildUrl runs.
                            // For fid "42" and tid "7", the query is "?fid=42&tid=7".
                            val url = EngineUrlBuilder.buildUrl(appContext, "https://api.forumservice.example/api/user/unsubscribe_topic?fid=" + fid + "&tid=" + tid, true, true, true)
                            UrlRequester.request(appContext, url, NoOpResponseCallback())
                        } else if ("follows_topic" == notificationData.getNotificationType()) {
                            // Only the first listed user is unfollowed; with no users nothing is
                            // sent. Results go to a FavoriteForumAdapter subscriber, and this
                            // chain is not bound to the lifecycle.
                            if (notificationData.getUserList() != null && notificationData.getUserList().size > 0) {
                                ForumFollowManager(activity, forumStatus.melvodexForum)
                                    .unfollowUser(ParseUtils.toInt((notificationData.getUserList()[0] as UserInfo).userid))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(FavoriteForumAdapter())
                            }
                        }
                        else
                        {
                            // "pm" deletes the message and "conv" deletes the conversation. Other
                            // types, such as "mypm" or "conv_invite", get no further action beyond
                            // the earlier server delete.
                            val isPmNotification = "pm" == notificationData.getNotificationType()
                            if (isPmNotification) {
                                PmActionHelper(activity, forumStatus).deleteMessage(notificationData.getId(), "", null)
                            } else if ("conv" == notificationData.getNotificationType()) {
                                // Conversation
                                val loader = ConversationLoader(activity, forumStatus)
                                loader.deleteConversation(notificationData.getId(), false)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Explains why an item cannot be opened. The message is picked by type, with the thread
     * message as the fallback. A null argument shows nothing.
     */
    fun showNotificationInfoDialog(data: NotificationData?) {
        if (data == null) {
            return
        }
        var message = ""
        val notificationType = data.getNotificationType()
        if ("pm" == notificationType) {
            message = activity.getString(R.string.notificationtab_pmdialogmessage)
        } else if ("conv" == notificationType) {
            message = activity.getString(R.string.notificationtab_convdialogmessage)
        } else if ("newtopic" == notificationType) {
            message = activity.getString(R.string.notificationtab_subforumdialogmessage)
        } else {
            message = activity.getString(R.string.notificationtab_threaddialogmessage)
        }
        val infoDialog = AlertDialog.Builder(activity)
        infoDialog.setMessage(message)
        // The positive button only closes the dialog.
        infoDialog.setPositiveButton(activity.getString(R.string.dlg_positive_button), NoOpDialogClickListener())
        infoDialog.create().show()
    }

    /**
     * Opens the topic in one of two modes. An unread item, or one that belongs to the "you" tab,
     * opens with its post id in mode 4. Everything else opens in mode 2 without a post id.
     */
    fun openTopicView(notificaton: NotificationData) {
        val topic = Topic()
        topic.id = notificaton.getId()
        topic.title = notificaton.getTitle()
        topic.melvodexForumId = notificaton.getForumId()

        var tabId = ""
        // On the combined "forum_notification" tab, the tab id is remapped from the type. For
        // example, a "like" becomes "notification_you", a "conv" becomes "notification_message",
        // and an "award" becomes "notification_subscription".
        if (adapter != null) {
            tabId = adapter?.forumId ?: ""
            if ("forum_notification".equals(tabId, ignoreCase = true)) {
                when (notificaton.getNotificationType()) {
                    "follow", "tag", "like", "quote", "thank", "pending_post", "pending_user", "pending_topic", "new_user", "activation" -> tabId = "notification_you"
                    "pm", "conv" -> tabId = "notification_message"
                    else -> tabId = "notification_subscription"
                }
            }
        }

        // onNotificationClick clears the unread flag before routing here, so on that path only the
        // "notification_you" tab id selects mode 4.
        if (notificaton.isUnread() || "notification_you" == tabId) {
            topic.postId = notificaton.getPostId()
            ForumThreadOpener.openTopicFromFeed(4, activity, topic, "notification_tab")
        } else {
            ForumThreadOpener.openTopicFromFeed(2, activity, topic, "notification_tab")
        }
    }

    /**
     * Lowers the stored badge count by one, only for unread items and never below zero. A count of
     * 3 becomes 2, while 0 stays 0 and sends no analytics event.
     */
    fun decrementBadge(data: NotificationData) {
        if (data.isUnread()) {
            var badgeNumber = PreferenceManager.getDefaultSharedPreferences(activity).getInt("notification_badgenumber", 0)
            if (badgeNumber > 0) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("notification_badgenumber", --badgeNumber).apply()
                Analytics.sendEvent("com.syledor.tapatalkpro.activity|notificationtab_update_badge")
            }
        }
    }

    /**
     * An empty listener; the dialog button's default dismissal is all that happens.
     */
    private class NoOpDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
        }
    }

    /**
     * Only success is handled: it reports an analytics event carrying the deleted notification. A
     * failed delete is not reported.
     */
    private class DeleteNotificationCallback(val notificationData: NotificationData) : AjaxClient.ResultCallback<Any?>() {
        override fun onSuccess(t: Any?) {
            val rp = RequestParams("com.syledor.tapatalkpro.activity|remove_notificationdata")
            rp.put2(notificationData, "notification_data")
            Analytics.sendEventData(rp)
        }
    }

    companion object {
        // Marks a notification opened from outside the tab as read and updates the badge count.
        @JvmStatic
        fun handleNotificationIntent(context: Context?, intent: Intent?, completed: Boolean) {
            // Nothing happens unless completed is true and both context and intent are present.
            if (!completed || context == null || intent == null) {
                return
            }

            val notificationType = intent.getStringExtra("type")
            val feedId = intent.getStringExtra("feed_id")

            // Unlike decrementBadge, there is no unread check or lower bound here, so a stored 0
            // becomes -1.
            val localBadge = PreferenceManager.getDefaultSharedPreferences(context).getInt("notification_badgenumber", 0)
            val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
            editor.putInt("notification_badgenumber", localBadge - 1)
            // "pm" and "conv" leave the refresh flags as they are. "sub" and "newtopic" clear the
            // subscription tab's flag, and every other type clears the "you" tab's flag.
            if ("pm" == notificationType || "conv" == notificationType) {
                // no-op
            } else if ("sub" == notificationType || "newtopic" == notificationType) {
                editor.putBoolean("notificationtab_sub_needrefresh", false)
            } else {
                editor.putBoolean("notificationtab_you_needrefresh", false)
            }
            editor.apply()
            Analytics.sendEvent("com.syledor.tapatalkpro.activity|notificationtab_update_badge")

            // This shadows the parameter with the application context, falling back to the given
            // context when it is null.
            val context = context.applicationContext ?: context
            var s = EngineUrlBuilder.buildUrl(context, "https://api.forumservice.example/api/notification/tabs/read", true, true, true)
            // The read request appends feed_id unconditionally, so a missing extra is sent as the
            // text "null". The response is ignored.
            s = "$s&feed_id=$feedId"
            OkTkAjaxAction(context).sendRequest(s, NoOpCallback())
        }
    }
}
