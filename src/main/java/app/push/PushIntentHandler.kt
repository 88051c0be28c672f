/*
 * Turns an incoming push payload, carried as string extras on an Intent, into a system
 * notification or a background request. handleIntent reads the "type" extra and branches by
 * PushType. Most branches check a per-type setting, parse ids from the extras, build a
 * PendingIntent that opens a thread, message, conversation or profile, and then look up the forum
 * asynchronously before calling loadIconAndShow. loadIconAndShow works out an avatar URL and has
 * Glide load it into a PushBitmapHandler built with this handler, so the notification is finished
 * from that callback. The only state kept between steps is forumId, which handleIntent sets before
 * any branch builds preference keys from it.
 */
package app.push

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import androidx.core.content.edit
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity
import com.syledor.tapatalkpro.bean.Conversation
import com.syledor.tapatalkpro.bean.NotificationData
import com.syledor.tapatalkpro.bean.PrivateMessage
import com.syledor.tapatalkpro.forum.conversation.TkConversationActivity
import com.syledor.tapatalkpro.forum.pm.PMContentActivity
import com.syledor.tapatalkpro.forum.thread.ThreadActivity
import com.syledor.tapatalkpro.push.PushChannel
import com.syledor.tapatalkpro.push.PushType
import com.melvodex.base.cache.dao.entity.PushNotification
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.network.action.ForumInfoLoader
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.engine.EngineUrlBuilder
import com.melvodex.base.util.`OpenForumProfileBuilder$ProfileParams` as ProfileParams
import com.melvodex.iap.R
import com.melvodex.postlib.model.Topic
import com.melvodex.postlib.util.`OpenThreadBuilder$ThreadParams` as ThreadParams
import com.bumptech.glide.Glide
import app.forum.action.AdTracker
import app.forum.action.AdvertisingIdTask
import app.forum.action.ImageLoader
import app.avatar2.AvatarTarget
import app.follow2.AdvertisingIdHolder
import app.follow2.PreferenceUtils
import app.notification.NotificationFragment
import app.util.DeviceInfo
import app.util.ForumRegistry
import app.util.StringUtils
import app.util.ValueConverter
import account.session.UserPrefs
import cache.CacheDirectories
import app.config.AppConfig
import image.ImageRequest
import prefs.PushPrefs
import kotlin.jvm.internal.n_2
import kotlin.text.StringComparisons
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Holds the context used for preferences, strings, Glide and PendingIntents, and the push Intent
 * whose extras are read. handleIntent is the entry point; the other public methods are the shared
 * steps its branches call.
 */
class PushIntentHandler(
    val context: Context,
    private val intent: Intent?,
) {
    /**
     * Holds the raw "fid" extra as a string, or "" when absent. It is read only to build
     * forum-scoped preference keys in custom-brand (isByo) builds, so handleIntent must assign it
     * before any branch runs.
     */
    private var forumId = ""

    /**
     * Runs once per received push. The method returns without doing anything when there are no
     * extras, when a custom-brand build gets no fid, or when the type is not one of the handled
     * PushType values. Every notification except ACTIVATION is posted from an Rx or Glide callback
     * after this method has returned.
     */
    fun handleIntent() {
        // The !! means handleIntent needs a non-null intent even though the constructor accepts
        // null. A push whose intent has no extras bundle is dropped here.
        val extras = intent!!.extras ?: return
        forumId = extras.getString("fid", "")
        // Custom-brand builds drop a push that has no forum id. All other builds bump the rate-us
        // usage counter instead, and continue even when fid is empty.
        if (AppConfig.config.isByo) {
            if (StringUtils.isEmpty(forumId)) {
                return
            }
        } else {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // The flag defaults to true, so the first push after install, or after the flag is set
            // true again, adds to the counter. Clearing the flag inside the same edit means later
            // pushes skip the bump while the flag stays false.
            val needAddCount = prefs.getBoolean("rateus_needadd_usetapatalkcount_forreceviedpush", true)
            if (needAddCount) {
                prefs.edit {
                    putBoolean("rateus_needadd_usetapatalkcount_forreceviedpush", false)
                    // Reads the stored counter, which defaults to 1. Worked cases: 1 becomes 11,
                    // and 15 becomes 25. With 25 the sum is 35, which is at least 30, so 29 is
                    // stored instead. A value of 30 or more is left untouched, so this bump never
                    // lifts the counter to 30.
                    var userMelvodexCount = prefs.getInt("rateus_usetapatalkcount", 1)
                    if (userMelvodexCount < 30) {
                        userMelvodexCount += 10
                        if (userMelvodexCount >= 30) {
                            putInt("rateus_usetapatalkcount", 29)
                        } else {
                            putInt("rateus_usetapatalkcount", userMelvodexCount)
                        }
                    }
                }
            }
        }
        // A missing type becomes "". A string that fromString cannot match falls through to the
        // empty else branch.
        val type = extras.getString("type", "")
        when (PushType.fromString(type)) {
            PushType.QUOTE -> {
                // On Android 8 (API 26) and later the push always goes ahead, since users control
                // it through notification channels. On older versions the stored preference
                // decides, and it defaults to enabled when unset. Custom-brand builds use a key
                // scoped to this forum, for example fid "12" gives "12pushsetting_quote". Other
                // builds use one global key.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || (if (AppConfig.config.isByo) PreferenceUtils.getBooleanDefaultTrue(
                        context,
                        forumId + "pushsetting_quote"
                    ) else PreferenceUtils.getBooleanDefaultTrue(context, "NT_QUOTE"))
                ) {
                    // The forum id extra defaults to "0", and the result is compared with 0 below
                    // to reject a push that has no usable forum. A missing fname falls back to the
                    // app name, and that value is used only when the forum lookup fails.
                    val fid = n_2.toIntTruncatingDecimals(extras.getString("fid", "0"))
                    val fname = extras.getString("fname", getAppName())
                    val title = extras.getString("title", "")
                    val did = extras.getString("did", "")
                    val pid = extras.getString("pid", "")
                    val author_name = extras.getString("author", "")
                    val authorId = extras.getString("authorid", "")
                    val feedId = extras.getString("feed_id", "")
                    val author_avatar = extras.getString("author_avatar", "")
                    val event = extras.getString("event", "")
                    // A push needs both a forum id other than 0 and a non-empty did, which is the
                    // topic id passed on to the thread intent. If either is missing, nothing is
                    // shown.
                    if (fid != 0 && !StringUtils.isEmpty(did)) {
                        val notificationMsg = context.getString(R.string.notificationme_someone_quoted_your_post, author_name, title)
                        val quotePushType = PushType.QUOTE
                        // The push id joins type value, forum id, topic id and the current time.
                        // For example, forum 12, topic "345" and time 1000 give
                        // "<value>-12-345-1000". Its hashCode becomes the notification id, so
                        // repeated quotes on the same topic post separate notifications instead of
                        // replacing each other.
                        val pushId = quotePushType.value + "-" + fid + "-" + did + "-" + System.currentTimeMillis()
                        // Opens the quoted post: the post id is passed, and thread mode and source
                        // are both 4. The PendingIntent is built before the forum lookup, so the
                        // success and error paths share it.
                        val intent = createThreadIntent(quotePushType, fid, did, pid, feedId, 4, pushId, 4, event)
                        // Forum details are fetched on the io scheduler and delivered on the main
                        // thread. On success, the forum's own name becomes the notification title,
                        // and the forum and author id are passed so loadIconAndShow can resolve an
                        // avatar when the push has none.
                        ForumInfoLoader(context).observeForum(fid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { forum ->
                                    loadIconAndShow(
                                        author_avatar,
                                        forum.name,
                                        notificationMsg,
                                        intent,
                                        pushId.hashCode(),
                                        PushChannel.QUOTE,
                                        forum,
                                        authorId
                                    )
                                },
                                {
                                    // If the forum lookup fails, the notification still appears,
                                    // titled with the pushed fname or the app name. No forum is
                                    // passed, so the avatar fallback in loadIconAndShow is
                                    // skipped.
                                    loadIconAndShow(
                                        author_avatar,
                                        fname,
                                        notificationMsg,
                                        intent,
                                        pushId.hashCode(),
                                        PushChannel.QUOTE
                                    )
                                })
                    }
                }
            }

            PushType.MENTION -> {
                // Same gate as the quote branch, but with the mention keys.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || (if (AppConfig.config.isByo) PreferenceUtils.getBooleanDefaultTrue(
                        context,
                        forumId + "pushsetting_metion"
                    ) else PreferenceUtils.getBooleanDefaultTrue(context, "NT_TAG"))
                ) {
                    val fid = n_2.toIntTruncatingDecimals(extras.getString("fid", "0"))
                    val fname = extras.getString("fname", getAppName())
                    val title = extras.getString("title", "")
                    val did = extras.getString("did", "")
                    val pid = extras.getString("pid", "")
                    val author_name = extras.getString("author", "")
                    val authorId = extras.getString("authorid", "")
                    val author_avatar = extras.getString("author_avatar", "")
                    val feedId = extras.getString("feed_id", "")
                    val event = extras.getString("event", "")
                    if (fid != 0 && !StringUtils.isEmpty(did)) {
                        val pushType = PushType.MENTION
                        // This push id starts from pushType.toString(), while the quote, like and
                        // PM branches start from .value, so ids from different branches are built
                        // from different forms of the type.
                        val pushId = pushType.toString() + "-" + fid + "-" + did + "-" + System.currentTimeMillis()
                        val notificationMsg = context.getString(R.string.notificationme_someone_mentioned_you, author_name, title)
                        val intent = createThreadIntent(
                            pushType,
                            fid,
                            did,
                            pid,
                            feedId,
                            4,
                            pushId,
                            4,
                            event
                        )
                        // Same lookup pattern as the quote branch: forum name on success, pushed
                        // fname on failure, and the mention channel either way.
                        ForumInfoLoader(context).observeForum(fid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { forum ->
                                    loadIconAndShow(author_avatar, forum.name, notificationMsg, intent, pushId.hashCode(),
                                        PushChannel.MENTION, forum, authorId)
                                },
                                {
                                    loadIconAndShow(author_avatar, fname, notificationMsg, intent, pushId.hashCode(),
                                        PushChannel.MENTION)
                                })
                    }
                }
            }

            // LIKE and THANK share a single branch, settings key and channel. The parsed type is
            // checked again inside the branch to choose the wording and the push id.
            PushType.LIKE, PushType.THANK -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || (if (AppConfig.config.isByo) PreferenceUtils.getBooleanDefaultTrue(
                        context,
                        forumId + "pushsetting_like"
                    ) else PreferenceUtils.getBooleanDefaultTrue(context, "NT_LIKE"))
                ) {
                    val fid = n_2.toIntTruncatingDecimals(extras.getString("fid", "0"))
                    val fname = extras.getString("fname", getAppName())
                    val title = extras.getString("title", "")
                    val did = extras.getString("did", "")
                    val pid = extras.getString("pid", "")
                    val author_name = extras.getString("author", "")
                    val authorId = extras.getString("authorid", "")
                    val feedId = extras.getString("feed_id", "")
                    val author_avatar = extras.getString("author_avatar", "")
                    val event = extras.getString("event", "")
                    if (fid != 0 && !StringUtils.isEmpty(did)) {
                        // Only LIKE gets the "liked" string; THANK, the only other type that
                        // reaches this branch, gets the "thanked" string.
                        val strId = if (PushType.LIKE == PushType.fromString(type)) R.string.notificationme_someone_liked_your_post else R.string.notificationme_someone_thanked_your_post
                        val notificationMsg = context.getString(strId, author_name, title)
                        // The !! holds because this branch is reached only when fromString matched
                        // LIKE or THANK.
                        val pushId = PushType.fromString(type)!!.value + "-" + fid + "-" + did + "-" + System.currentTimeMillis()
                        val intent = createThreadIntent(
                            PushType.fromString(type)!!,
                            fid,
                            did,
                            pid,
                            feedId,
                            4,
                            pushId,
                            4,
                            event
                        )
                        ForumInfoLoader(context).observeForum(fid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { forum ->
                                    loadIconAndShow(author_avatar, forum.name, notificationMsg, intent, pushId.hashCode(),
                                        PushChannel.LIKE_OR_THANK, forum, authorId)
                                },
                                {
                                    loadIconAndShow(author_avatar, fname, notificationMsg, intent, pushId.hashCode(),
                                        PushChannel.LIKE_OR_THANK)
                                })
                    }
                }
            }

            PushType.PM, PushType.CONV -> {
                // PM and CONV share one settings key and one channel, but they open different
                // screens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || (if (AppConfig.config.isByo) PreferenceUtils.getBooleanDefaultTrue(
                        context,
                        forumId + "pushsetting_pm"
                    ) else PreferenceUtils.getBooleanDefaultTrue(context, "NT_PM"))
                ) {
                    val fid = n_2.toIntTruncatingDecimals(extras.getString("fid", "0"))
                    val author_name = extras.getString("author", "")
                    val authorId = extras.getString("authorid", "")
                    val did = extras.getString("did", "")
                    // Only the exact string "1" marks an invitation; a missing extra counts as
                    // "0", a plain message.
                    val invite = "1" == extras.getString("invite", "0")
                    val content = extras.getString("content", "")
                    val title = extras.getString("title", "")
                    // Unlike the other branches, the analytics event has a non-empty default here.
                    val event = extras.getString("event", "Push_PrivateMessage")
                    val author_avatar = extras.getString("author_avatar", "")
                    if (fid != 0 && !StringUtils.isEmpty(did)) {
                        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                        // Records this forum as the inbox's forum, written as the id followed by a
                        // comma. For example, forum 12 is stored as "12,". This happens before the
                        // notification is shown, and even if the forum lookup later fails.
                        prefs.edit { putString("TKInboxFragment_fid", "$fid,") }
                        val notificationMsg: String
                        // For private messages the title is this generated sentence and the body
                        // is the pushed content, so the pushed title is used only as the message
                        // subject.
                        notificationMsg = if (invite) {
                            context.getString(R.string.pm_notification_someone_invite, author_name)
                        } else {
                            context.getString(R.string.pm_notification_someone_send_you_pm, author_name)
                        }
                        val pushId = PushType.fromString(type)!!
                            .value + "-" + fid + "-" + did + "-" + System.currentTimeMillis()
                        // PM opens the message screen with a PrivateMessage built from the extras.
                        // CONV opens the conversation screen with only the conversation id set.
                        val isPm = PushType.PM == PushType.fromString(type)
                        val intent: PendingIntent = if (isPm) {
                            val pm = PrivateMessage()
                            pm.setInbox(true)
                            pm.setMsgid(did)
                            pm.setMsgSubject(title)
                            pm.setMsgFrom(author_name)
                            pm.setMsgFromId(authorId)
                            val pmIntent = Intent(context, PMContentActivity::class.java)
                            pmIntent.putExtra("PrivateMessage", pm)
                            pmIntent.putExtra("melvodex_forum_id", fid)
                            pmIntent.putExtra("intent_from", 3)
                            pmIntent.putExtra("intent_backto", 5)
                            // FLAG_ACTIVITY_CLEAR_TASK is set by itself here. The activity also
                            // receives intent_from 3 and intent_backto 5, like the conversation
                            // intent below.
                            pmIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            pmIntent.putExtra("amplitudeType", event)
                            // The request code comes from createNotificationId, which includes the
                            // current time. This keeps the PendingIntent from being matched to an
                            // earlier one with different extras.
                            PendingIntent.getActivity(context, PushType.PM.createNotificationId(), pmIntent, 0)
                        } else {
                            val mCon = Conversation()
                            mCon.setConv_id(did)
                            val conIntent = Intent(context, TkConversationActivity::class.java)
                            conIntent.putExtra("conversation", mCon)
                            conIntent.putExtra("melvodex_forum_id", fid)
                            conIntent.putExtra("amplitudeType", event)
                            conIntent.putExtra("intent_from", 3)
                            conIntent.putExtra("intent_backto", 5)
                            conIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            PendingIntent.getActivity(context,
                                PushType.CONV.createNotificationId(), conIntent, 0)
                        }
                        // The forum lookup here only decides whether the forum and author id reach
                        // loadIconAndShow for the avatar fallback. Title and body are the same on
                        // both paths.
                        ForumInfoLoader(context).observeForum(fid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { forum ->
                                    loadIconAndShow(
                                        author_avatar,
                                        notificationMsg,
                                        content,
                                        intent,
                                        pushId.hashCode(),
                                        PushChannel.PM_OR_CONV,
                                        forum,
                                        authorId
                                    )
                                },
                                {
                                    // Shown without a forum, so only a pushed avatar URL can be
                                    // used.
                                    loadIconAndShow(
                                        author_avatar,
                                        notificationMsg,
                                        content,
                                        intent,
                                        pushId.hashCode(),
                                        PushChannel.PM_OR_CONV
                                    )
                                })
                    }
                }
            }

            // Custom-brand builds read this preference through PushPrefs, while the other branches
            // use PreferenceUtils.getBooleanDefaultTrue.
            PushType.NEW_TOPIC -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || (if (AppConfig.config.isByo) PushPrefs.isPushSettingEnabled(
                        context,
                        forumId + "pushsetting_newtopic"
                    ) else PreferenceUtils.getBooleanDefaultTrue(context, "NT_TOPIC"))
                ) {
                    // NEW_TOPIC also reads sfname, the sub-forum name used in the title below.
                    val fid = n_2.toIntTruncatingDecimals(extras.getString("fid", "0"))
                    val author_name = extras.getString("author", "")
                    val authorId = extras.getString("authorid", "")
                    val avatar = extras.getString("author_avatar", "")
                    val did = extras.getString("did", "")
                    val feedId = extras.getString("feed_id", "")
                    val fname = extras.getString("fname", getAppName())
                    val sfname = extras.getString("sfname", "")
                    val title = extras.getString("title", "")
                    val event = extras.getString("event", "")
                    if (fid != 0 && !StringUtils.isEmpty(did)) {
                        val notificationMsg = context.getString(R.string.notification_someone_new_topic, author_name, title)
                        // This shadows the pushed title. The notification title becomes "forum -
                        // sytaria", for example "ForumApp - General" when fname is absent and
                        // sfname is "General". The pushed title appears only inside the message.
                        val title = "$fname - $sfname"
                        val pushType = PushType.NEW_TOPIC
                        val pushId = pushType.value + "-" + fid + "-" + did + "-" + System.currentTimeMillis()
                        // No post id is passed, so the thread opens with mode 1 and source 3, not
                        // at a specific post.
                        val intent = createThreadIntent(
                            pushType,
                            fid,
                            did,
                            null,
                            feedId,
                            1,
                            pushId,
                            3,
                            event
                        )
                        // Both paths use the combined title, so here the forum lookup only feeds
                        // the avatar fallback.
                        ForumInfoLoader(context).observeForum(fid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { forum ->
                                    loadIconAndShow(avatar, title, notificationMsg, intent, pushId.hashCode(),
                                        PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA, forum, authorId)
                                },
                                {
                                    loadIconAndShow(avatar, title, notificationMsg, intent, pushId.hashCode(),
                                        PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA)
                                })
                    }
                }
            }

            PushType.SUBSCRIBE_TOPIC -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || (if (AppConfig.config.isByo) PreferenceUtils.getBooleanDefaultTrue(context,
                        forumId + "pushsetting_subscribed"
                    ) else PreferenceUtils.getBooleanDefaultTrue(context, "NT_POST"))
                ) {
                    val fid = n_2.toIntTruncatingDecimals(extras.getString("fid", "0"))
                    val author_name = extras.getString("author", "")
                    val authorId = extras.getString("authorid", "")
                    val avatar = extras.getString("author_avatar", "")
                    val did = extras.getString("did", "")
                    val pid = extras.getString("pid", "")
                    val feedId = extras.getString("feed_id", "")
                    val fname = extras.getString("fname", getAppName())
                    val sfname = extras.getString("sfname", "")
                    val title = extras.getString("title", "")
                    val event = extras.getString("event", "")
                    if (fid != 0 && !StringUtils.isEmpty(did)) {
                        // The message uses the pushed title. The next line then shadows title with
                        // the same fname and sfname pattern as NEW_TOPIC.
                        val notificationMsg = context.getString(R.string.start_a_new_post, author_name, title)
                        val title = "$fname - $sfname"
                        val pushType = PushType.SUBSCRIBE_TOPIC
                        val pushId = pushType.value + "-" + fid + "-" + did + "-" + System.currentTimeMillis()
                        // Unlike NEW_TOPIC, the post id is passed and mode 4 is used, with source
                        // 3.
                        val intent = createThreadIntent(pushType, fid, did, pid, feedId, 4, pushId, 3, event)
                        ForumInfoLoader(context).observeForum(fid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { forum ->
                                    loadIconAndShow(avatar, title, notificationMsg, intent, pushId.hashCode(),
                                        PushChannel.SUBSCRIBE_TOPIC, forum, authorId)
                                },
                                {
                                    loadIconAndShow(avatar, title, notificationMsg, intent, pushId.hashCode(),
                                        PushChannel.SUBSCRIBE_TOPIC)
                                })
                    }
                }
            }

            PushType.FOLLOW -> {
                // Custom-brand builds ignore follow pushes completely.
                if (AppConfig.config.isByo) return
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || PreferenceUtils.getBooleanDefaultTrue(
                        context,
                        "NotificationFollow"
                    )
                ) {
                    val fid = n_2.toIntTruncatingDecimals(extras.getString("fid", "0"))
                    val author_name = extras.getString("author", "")
                    val authorId = extras.getString("authorid", "")
                    val feedId = extras.getString("feed_id", "")
                    // A follow push needs a forum id and at least one of author name or author id,
                    // and it has no did check.
                    if (fid != 0 && (!StringUtils.isEmpty(author_name) || !StringUtils.isEmpty(authorId))) {
                        // No notification is built here. The forum and follower details go to the
                        // follow manager. A failed forum lookup is ignored, so nothing happens in
                        // that case.
                        ForumInfoLoader(context).observeForum(fid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { forum ->
                                    Follow2FollowManager.getInstance().handlePushFollow(
                                        context, forum, author_name, fid,
                                        authorId, feedId
                                    )
                                }, { })
                    }
                }
            }

            PushType.PENDING_POST, PushType.PENDING_TOPIC -> {
                // Custom-brand builds ignore moderation pushes.
                if (AppConfig.config.isByo) return
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || PreferenceUtils.getBooleanDefaultTrue(context, "NT_PENDING_POST")) {
                    val fid = n_2.toIntTruncatingDecimals(extras.getString("fid", "0"))
                    val fname = extras.getString("fname", getAppName())
                    val author_name = extras.getString("author", "")
                    val authorId = extras.getString("authorid", "")
                    val author_avatar = extras.getString("author_avatar", "")
                    val did = extras.getString("did", "")
                    val title = extras.getString("title", "")
                    val pid = extras.getString("pid", "")
                    val event = extras.getString("event", "")
                    val feedId = extras.getString("feed_id", "")
                    if (fid != 0 && !StringUtils.isEmpty(did)) {
                        // PENDING_POST gets the post-approval wording; PENDING_TOPIC gets the
                        // pending-topic wording.
                        val notificationMsg = if (PushType.PENDING_POST == PushType.fromString(type)) context.getString(R.string.postPendingApproval, author_name, title) else context.getString(R.string.notification_someone_pending_topic, author_name, title)
                        val pushType = PushType.fromString(type)!!
                        // This push id uses the author name instead of the topic id, so two
                        // pending items from the same author are told apart only by the timestamp.
                        val pushId = pushType.value + "-" + fid + "-" + author_name + "-" + System.currentTimeMillis()
                        val intent = createThreadIntent(pushType, fid, did, pid, feedId, 4, pushId, 3, event)
                        ForumInfoLoader(context).observeForum(fid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { forum ->
                                    loadIconAndShow(author_avatar, forum.name, notificationMsg, intent, pushId.hashCode(),
                                        PushChannel.PENDING_POST_OR_TOPIC, forum, authorId)
                                },
                                {
                                    loadIconAndShow(author_avatar, fname, notificationMsg, intent, pushId.hashCode(),
                                        PushChannel.PENDING_POST_OR_TOPIC)
                                })
                    }
                }
            }

            PushType.PENDING_USER, PushType.NEW_USER -> {
                if (AppConfig.config.isByo) return
                // On versions before Android 8 the push is dropped only when its own type's
                // setting is off. For example, a NEW_USER push with NT_NEW_USER false makes the
                // inner expression true, so the negated condition is false and the push is
                // skipped. A PENDING_USER push ignores the NT_NEW_USER setting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || !(PushType.NEW_USER == PushType.fromString(
                        type
                    ) && !PreferenceUtils.getBooleanDefaultTrue(context, "NT_NEW_USER") || (PushType.PENDING_USER == PushType.fromString(
                        type
                    ) && !PreferenceUtils.getBooleanDefaultTrue(context, "NT_PENDING_USER")))
                ) {
                    val fid = n_2.toIntTruncatingDecimals(extras.getString("fid", "0"))
                    val fname = extras.getString("fname", getAppName())
                    val author_name = extras.getString("author", "")
                    val authorId = extras.getString("authorid", "")
                    val feedId = extras.getString("feed_id", "")
                    // Both author name and author id are needed, because the profile screen is
                    // opened by name and id.
                    if (fid != 0 && !StringUtils.isEmpty(author_name) && !StringUtils.isEmpty(authorId)) {
                        val isNewUser = PushType.NEW_USER == PushType.fromString(type)
                        val notificationMsg = if (isNewUser) context.getString(R.string.notification_someone_join, author_name) else context.getString(R.string.notification_someone_pending, author_name)
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        val pushType = PushType.fromString(type)!!
                        val pushId = pushType.value + "-" + fid + "-" + author_name + "-" + System.currentTimeMillis()
                        val params = ProfileParams()
                        // The profile is opened through a VIEW intent whose URI uses this app's
                        // package name as the scheme. The activity is chosen by intent resolution,
                        // not by a named class.
                        val profileIntent = Intent("android.intent.action.VIEW")
                        profileIntent.setData(Uri.parse(context.applicationContext
                            .packageName + "://profile/view_forum_profile"))
                        // The forum id is set both in the profile params and as a separate extra
                        // on the intent.
                        params.melvodexForumId = fid
                        profileIntent.putExtra("melvodex_forum_id", fid)
                        params.username = author_name
                        params.intentFrom = 3
                        params.intentBackTo = 4
                        params.userId = authorId
                        params.feedId = feedId
                        profileIntent.putExtra("forum_profile", params)
                        profileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        val pendingIntent = PendingIntent.getActivity(context, pushType.createNotificationId(), profileIntent, 0)
                        val channel: PushChannel
                        channel = if (isNewUser) PushChannel.NEW_USER else PushChannel.PENDING_USER
                        // No forum lookup or avatar load is done for this branch. The notification
                        // is posted at once, with the pushed forum name as title and no actions.
                        showNotification(fname, notificationMsg, pendingIntent, pushId.hashCode(), channel, null)
                    }
                }
            }

            PushType.SYNC -> {
                // Starts the advertising-id task with AdTracker as its callback. This push then
                // sends a request instead of showing a notification.
                val callback = AdTracker(context)
                AdvertisingIdTask(callback).execute()
                val ctx = context.applicationContext
                var adUrl = "https://push.example/pt_get_ad.php?can_native=1"
                val auid = UserPrefs.getInstance().auid
                // An auid of -1 means no value, and the parameter is then left out.
                if (auid != -1) {
                    adUrl = adUrl + "&au_id=" + auid
                }
                // Uses the advertising id if one is already held. Otherwise it sends the encoded
                // device id.
                if (AdvertisingIdHolder.advertisingId != null) {
                    adUrl = adUrl + "&device_id=" + AdvertisingIdHolder.advertisingId
                } else {
                    adUrl = adUrl + "&device_id=" + CacheDirectories.encode(DeviceInfo.getDeviceId(ctx))
                }
                adUrl += "&" + EngineUrlBuilder.appCredentialsParams()
                adUrl += "&locale=" + DeviceInfo.getLocaleName(ctx)
                adUrl += "&build=2023072501"
                adUrl += "&build_time=1692774730"
                // Only spaces are escaped, because the other parameters are appended without URL
                // encoding.
                adUrl = adUrl.replace(" ", "%20")
                val okTkAjaxAction = OkTkAjaxAction(ctx)
                // The request is sent with no callback, so its response is not handled here.
                okTkAjaxAction.call(adUrl, null)
            }

            PushType.ACTIVATION -> {
                val msg = extras.getString("msg")
                // Without a msg extra, the activation push is ignored.
                if (msg != null) {
                    val intent = Intent(context, AccountEntryActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    // Before the notification is built, the notification tab is marked read and
                    // the last visit is set to 0.
                    PushPrefs.markTabRead(context, "tab_notification")
                    NotificationFragment.saveLastVisit(context, 0)
                    intent.putExtra("show_confirm_email_dialog", true)
                    // Opens the account entry screen with the confirm-email dialog flag set.
                    val pendingIntent = PendingIntent.getActivity(context, PushType.ACTIVATION.createNotificationId(), intent, Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // The notification id is the hash of the type value alone, without a
                    // timestamp. Each activation push therefore reuses one id, while every other
                    // branch gets a new id per push.
                    val hashCode = PushType.ACTIVATION.value.hashCode()
                    PushNotificationBuilder(context, "ForumApp", msg, pendingIntent, hashCode).apply {
                        pushChannel = PushChannel.EMAIL_ACTIVATION
                    }.show()
                }
            }

            PushType.TOP_TOPIC -> {
                // Custom-brand builds ignore daily-pick pushes. This branch also has no settings
                // check.
                if (AppConfig.config.isByo) return
                // Here fid is a nullable Int, so the check below tests for null as well as 0.
                val fid = ValueConverter.toInteger(extras.getString("fid", "0"))
                val tid = extras.getString("tid", "")
                val topic_image = extras.getString("topic_image", "")
                val title = extras.getString("pick_title", getAppName())
                val content = extras.getString("pick_content", "")
                val event = extras.getString("event", "Push_DailyPick")
                // fid passes if it is null or not 0, and tid must be non-empty. A null fid then
                // reaches the !! below.
                if ((fid == null || fid != 0) && StringUtils.isNotEmpty(tid)) {
                    val pushType = PushType.TOP_TOPIC
                    val pushId = pushType.toString() + "-" + fid + "-" + tid + "-" + System.currentTimeMillis()
                    val intent = createThreadIntent(
                        pushType,
                        fid!!,
                        tid,
                        null,
                        null,
                        1,
                        pushId,
                        if (UserPrefs.getInstance().isLoggedIn) 2 else 7,
                        event
                    )
                    val notificationId = pushId.hashCode()
                    val channel = PushChannel.TOP_TOPIC
                    // The image is requested as a square whose side is the screen width. The first
                    // element of getScreenSize is taken as the width.
                    val screenWidth = DeviceInfo.getScreenSize(context)[0]
                    val callback = PushBigPictureHandler(this, title, content, intent, notificationId, channel, null)
                    // The Glide load is skipped when the context is an Activity that is finishing.
                    if (context is Activity && context.isFinishing) return
                    // The topic image is loaded as a bitmap and passed to PushBigPictureHandler,
                    // which gets title, content and intent from this branch.
                    Glide.with(context).asBitmap().load(topic_image)
                        .into(AvatarTarget(callback)).override(screenWidth, screenWidth)
                }
            }

            PushType.AWARD -> {
                if (AppConfig.config.isByo) {
                    return
                }
                // On versions before Android 8, a disabled NT_AWARD setting drops the push; on
                // Android 8 and later it is always processed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !PushPrefs.isPushSettingEnabled(
                        context,
                        "NT_AWARD"
                    )
                ) {
                    return
                }
                // This is parsed with n_2.toIntOrZero, while the other branches use n_2.toIntTruncatingDecimals. fid is used as
                // the forum id below, so it must compare to 0 and be passed as an Int.
                val fid = n_2.toIntOrZero(extras.getString("fid", "0"))
                // The topic id for an award comes from the "did" extra, not "tid".
                val tid = extras.getString("did", "")
                val pid = extras.getString("pid", "")
                val subType = extras.getString("subtype", "")
                val feedId = extras.getString("feed_id", "")
                val giftPoint = n_2.toIntTruncatingDecimals(extras.getString("award_gp", "0"))
                val author_name = extras.getString("author", "")
                var title = extras.getString("title", "")
                val event = extras.getString("event", "")
                // Only subtypes in the whitelist go on. A whitelisted subtype that the mapping
                // below does not cover leaves award_name empty.
                if (fid != 0 && !StringUtils.isEmpty(tid) && NotificationData.AWARD_SUBTYPE_WHITELIST.contains(subType)) {
                    var award_name = ""
                    // Both participated_award and generic_award map to the gold-point string.
                    if (subType != null) when (subType) {
                        "vip_award" -> {
                            award_name = context.getString(R.string.oneMonthVip)
                        }

                        "emotion_gold_award" -> {
                            award_name = context.getString(R.string.group_post_gold_award)
                        }

                        "emotion_silver_award" -> {
                            award_name = context.getString(R.string.group_post_silver_award)
                        }

                        "participated_award" -> {
                            award_name = context.getString(R.string.group_post_gold_point)
                        }

                        "generic_award" -> {
                            award_name = context.getString(R.string.group_post_gold_point)
                        }

                        "emotion_diamond_award" -> {
                            award_name = context.getString(R.string.group_post_diamond_award)
                        }
                    }
                    // generic_award and participated_award use the airdrop wording with the points
                    // put before the award name. For example, award_gp "50" gives "50 " followed
                    // by the award name. Other subtypes name the author who gave the award.
                    val notificationMsg = if (StringComparisons.areEqual("generic_award", subType) || StringComparisons.areEqual("participated_award", subType)) {
                        context.getString(
                            R.string.group_push_receive_airdrop_content,
                            "ForumApp",
                            "$giftPoint $award_name", title
                        )
                    } else {
                        context.getString(R.string.group_push_receive_award_content, author_name, award_name, title)
                    }
                    val pushId = PushType.AWARD.toString() + "-" + fid + "-" + tid + "-" + System.currentTimeMillis()
                    // The intent and the notification are both built in the success callback, so
                    // when the forum lookup fails no award notification is shown.
                    ForumInfoLoader(context).observeForum(fid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { forum ->
                                if (StringUtils.isEmpty(title)) {
                                    title = forum.name
                                }
                                val intent = createThreadIntent(PushType.AWARD,
                                    fid, tid, pid,
                                    feedId,
                                    4, pushId, 3, event)
                                // An empty avatar is passed with no author id, so the avatar
                                // fallback is skipped and Glide gets an empty URL.
                                loadIconAndShow("", title, notificationMsg, intent, pushId.hashCode(), PushChannel.AWARD, forum)
                            },
                            { })
                }
            }

            else -> {}
        }
    }

    // ---- Notification icon loading ----

    fun loadIconAndShow(
        avatarUrl: String,
        title: String,
        content: String,
        intent: PendingIntent,
        pushId: Int,
        channel: PushChannel,
        forum: MelvodexForum? = null,
        authorId: String? = null,
    ) {
        val context = context
        // Both sides of the icon request use the platform's large-icon height in pixels.
        val iconSize = context.resources.getDimension(android.R.dimen.notification_large_icon_height).toInt()
        // The bitmap callback is created before the finishing check and gets no actions. It posts
        // the notification once Glide delivers an image.
        val pushIconCallback = PushBitmapHandler(
            this,
            title,
            content,
            intent,
            pushId,
            channel,
            null
        )
        // Nothing is loaded or shown if the context is a finishing Activity.
        if (context is Activity && context.isFinishing) return
        // fid stays 0 when there is no forum and goes with the URL into ImageRequest.
        var fid = 0
        var url = avatarUrl
        if (forum != null) {
            fid = forum.id
            // Without a pushed avatar, resolve the author's avatar through the forum
            if (StringUtils.isEmpty(avatarUrl) && fid != 0) {
                // Author id "0", compared without case, counts as no author, and the pushed avatar
                // value is kept.
                if (StringUtils.isNotEmpty(authorId) && !"0".equals(authorId, ignoreCase = true)) {
                    // A registered forum status gives the avatar URL first. Without one, forums
                    // flagged isTtg build the URL from the forum itself. All others keep the
                    // original empty avatar value.
                    val forumStatus = ForumRegistry.Holder.instance.getForumStatus(forum.id)
                    url = if (forumStatus != null) {
                        ImageLoader.getAvatarUrl(forumStatus, authorId)
                    } else if (forum.isTtg) {
                        ImageLoader.getForumAvatarUrl(forum, authorId)
                    } else {
                        avatarUrl
                    }
                }
            }
        }
        Glide.with(context)
            .load(ImageRequest(url, fid))
            .into(AvatarTarget(pushIconCallback))
            .override(iconSize, iconSize)
    }

    // ---- Thread intent creation ----

    fun createThreadIntent(
        type: PushType,
        melvodexForumId: Int,
        topicId: String,
        postId: String?,
        feedId: String?,
        threadMode: Int,
        pushId: String,
        fromSource: Int,
        event: String?,
    ): PendingIntent {
        // Carries the topic id and, when set, the post id. Branches that pass null for postId open
        // the topic without a target post.
        val topic = Topic()
        topic.id = topicId
        topic.postId = postId
        // Carries push id, feed id and type value with the thread params to the opened screen.
        val notification = PushNotification()
        notification.pushId = pushId
        notification.feedId = feedId
        notification.type = type.value
        val params = ThreadParams()
        params.openFrom = fromSource
        params.fromNotification = true
        params.topic = topic
        params.mode = threadMode
        params.melvodexForumId = melvodexForumId
        // Every thread opened from a push gets source type 3 and fromNotification true. isTopTopic
        // is true only for TOP_TOPIC.
        params.sourceType = 3
        params.event = event
        params.pushNotification = notification
        params.isTopTopic = type == PushType.TOP_TOPIC
        // A new request code is made for each call, so PendingIntents for different pushes do not
        // share extras. Intents that differ only in extras count as equal when PendingIntents are
        // matched.
        val requestCode = type.createNotificationId()
        val intent = Intent(context, ThreadActivity::class.java)
        intent.putExtra("forum_thread_params", params)
        // the push's type and feed id, by which the opened thread marks the notification read
        intent.putExtra("type", type.value)
        intent.putExtra("feed_id", feedId)
        // This assignment replaces all flags on the intent with FLAG_ACTIVITY_CLEAR_TASK alone.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        return PendingIntent.getActivity(context, requestCode, intent,
            Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    // ---- Notification display ----

    fun showNotification(
        title: String,
        content: String,
        pendingIntent: PendingIntent,
        pushId: Int,
        channel: PushChannel,
        actions: List<PushAction>?,
    ) {
        // Title, content, PendingIntent and notification id go to the builder. The channel and any
        // action targets are set on it before show().
        PushNotificationBuilder(context, title, content, pendingIntent, pushId).apply {
            this.pushChannel = channel
            this.targets = actions
        }.show()
    }

    companion object {
        /**
         * Gives the fallback forum name for pushes with no fname, and the default daily-pick
         * title. The text depends on whether this is a custom-brand build.
         */
        fun getAppName(): String {
            return if (AppConfig.config.isByo) {
                "Sample Community"
            } else {
                "ForumApp"
            }
        }

        // Request codes are made unique per call by mixing in the current time
        fun PushType.createNotificationId(): Int {
            // The code is the hash of the type value and the current time in milliseconds. Two
            // calls for the same type within the same millisecond therefore give the same request
            // code.
            return "PushType-$value-${System.currentTimeMillis()}".hashCode()
        }
    }
}
