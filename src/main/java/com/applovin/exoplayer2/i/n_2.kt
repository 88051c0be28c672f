/*
 * Gathers many unrelated callback interfaces into one object that holds a target and an integer
 * type; each override casts target to the class it serves. Where one interface needs several
 * behaviours, call and then switch on type. Several overrides just forward to static helpers on
 * the target's class. call produces Rx emissions (inbox messages, search results, a billing
 * request), and then adapts a Task either into a TaskCompletionSource or into a token string. A
 * target that does not match the invoked callback ends in ClassCastException.
 */
package com.applovin.exoplayer2.i

import account.session.UserPrefs
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Display
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import billing.BillingManager
import billing.PurchaseResultHandler
import com.android.billingclient.api.c0_2
import com.android.billingclient.api.u_2
import com.applovin.exoplayer2.a.w_2
import com.applovin.exoplayer2.a.x_2
import com.applovin.exoplayer2.a.y_2
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity
import com.syledor.tapatalkpro.directory.feed.CardActionName
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.smaato.sdk.core.util.fi.Predicate
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.buildlight.VastResult
import com.smaato.sdk.video.vast.model.Tracking
import com.smaato.sdk.video.vast.tracking.VastEventTracker
import com.melvodex.base.cache.dao.MessageDao
import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.cache.dao.entity.Message
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.model.UserInfo
import com.melvodex.base.network.action.ForumCacheLoader
import com.melvodex.base.network.action.ForumInfoLoader
import com.melvodex.iap.R
import forum.compose.SytariaErrorAction
import forum.compose.SytariaResultAction
import app.feed.cards.CardActionCallback
import app.follow2.AsyncListLoader
import inbox.ConversationSyncer
import app.inbox.InboxFragment
import link.LinkHandler
import app.thread.ForumIntentBuilder
import net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity
import net.pubnative.lite.sdk.utils.URLValidator
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import app.util.ForumRegistry
import app.util.ThemeDrawables
import app.util.StringUtils
import util.TextUtil
import app.settings.SettingsFragment
import java.io.IOException
import java.io.StringWriter
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.BlockingQueue

// Shared callback object; [type] selects which of the implemented callbacks an instance serves.
class n_2(@JvmField val target: Any?, @JvmField val type: Int) :
    com.applovin.exoplayer2.c.i_2.a_2<com.applovin.exoplayer2.c.i_2>, com.applovin.exoplayer2.m.m_2.b_2.a_2,
    ActivityResultCallback<ActivityResult>, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, Transformer<Any?, Any?>,
    ForumInfoLoader.ForumCacheCallback, Action1<Any?>, LinkHandler.Listener, ForumCacheLoader.ForumListListener,
    CardActionCallback, AsyncListLoader.LoadCallback, NonNullConsumer<Any?>, Predicate<Any?>, URLValidator.URLValidatorListener {
    /**
     * Opens only the first forum in the list, and only when the androidx.room.m_2.G check on the
     * list is false.
     */
    override fun onForumsLoaded(melvodexForums: ArrayList<MelvodexForum>) {
        var activity = target as Activity
        if (!androidx.room.m_2.G(melvodexForums)) {
            var forum = melvodexForums[0]
            ForumIntentBuilder(activity, forum).open()
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        (target as (ActivityResult) -> Unit)(result)
    }

    /**
     * Queues each VastResult on the target queue; BlockingQueue.add throws IllegalStateException
     * if a bounded queue is full.
     */
    override fun accept(o: Any?) {
        var vastResult = o as VastResult
        (target as BlockingQueue<VastResult>).add(vastResult)
    }

    /**
     * Writes the session event through com.google.firebase.sessions.n_2.a into a StringWriter and
     * returns the text as UTF-8 bytes.
     */
    override fun apply(o: Any?): Any? {
        var sessionEvent = o as com.google.firebase.sessions.m_2
        var encoder = com.google.firebase.sessions.n_2.a
        var stringWriter = StringWriter()
        try {
            encoder.a(stringWriter, sessionEvent)
        } catch (e: IOException) {
            // writing into a StringWriter does not fail
        }
        var encoded = stringWriter.toString()
        return encoded.toByteArray(Charsets.UTF_8)
    }

    /**
     * Closes any showing progress dialog first. It then opens the URL only while the fragment's
     * activity exists and is not finishing; otherwise it returns silently.
     */
    override fun openUrl(url: String) {
        var fragment = target as SettingsFragment
        var dialogFragment: Dialog? = fragment.progressDialog
        if (dialogFragment != null && dialogFragment.isShowing()) {
            fragment.progressDialog.cancel()
        }
        var fromFile = Uri.parse(url)
        if (fromFile == null || fragment.activity == null || fragment.activity.isFinishing()) {
            return
        }
        var basePageIntent = Intent("android.intent.action.VIEW", fromFile)
        // Checking resolveActivity first avoids ActivityNotFoundException when no installed app
        // handles the VIEW intent.
        if (basePageIntent.resolveActivity(fragment.activity.getPackageManager()) != null) {
            fragment.startActivity(basePageIntent)
        }
    }

    override fun call(event: Any?) {
        when (type) {
            8 -> {
                var presenter = target as InboxFragment
                var observer = event as Emitter<Any?>
                var userIds = ArrayList<String>()
                // Refills the forum list from the forum manager when the androidx.room.m_2.G check
                // on it holds.
                if (androidx.room.m_2.G(presenter.forums)) {
                    presenter.forums = presenter.forumManager.getForums(presenter.activity)
                }
                // Forums with siteType 3 are skipped. The size check runs after each add, so
                // collecting stops at 956 ids.
                for (forum in presenter.forums) {
                    if (forum.siteType == 3) {
                        continue
                    }
                    userIds.add(forum.userId)
                    if (userIds.size > 955) {
                        break
                    }
                }
                // Conversations are synced for the collected ids before the local message table is
                // queried.
                ConversationSyncer(presenter.activity as AccountEntryActivity).syncConversations(userIds)
                var builder = TkForumDaoCore.getMessageDao().queryBuilder()
                // Selects messages whose Tid is the current account id, whose Fuid is one of the
                // collected ids, and whose msg_type is 0 or 1.
                var query = builder.where(builder.and(MessageDao.Properties.Tid.eq(UserPrefs.getInstance()
                    .getAuid().toString()), MessageDao.Properties.Fuid.`in`(userIds),
                    MessageDao.Properties.Msg_type.`in`(0, 1)))
                var page = presenter.pageOffset
                // The limit grows with the page offset: offset 0 gives 100 rows and offset 2 gives
                // (2+1)*100 = 300. Every reload therefore refetches all earlier pages, newest
                // first.
                var messages = query.limit(if (page != 0) (page + 1) * 100 else 100)
                    .orderDesc(MessageDao.Properties.TimeStamp).list()
                var result = ArrayList<Message>()
                var cachedMessages = presenter.items
                // The presenter's items are cleared before refilling, so they mirror this query,
                // or stay empty when the androidx.room.m_2.L check fails.
                cachedMessages.clear()
                if (androidx.room.m_2.L(messages)) {
                    for (message in messages) {
                        // Prefers the short content and falls back to the full content when the
                        // short one is empty.
                        var content = if (StringUtils.isEmpty(message.getShortContent())) {
                            message.getContent()
                        } else {
                            message.getShortContent()
                        }
                        if (StringUtils.isNotEmpty(content)) {
                            // Unescapes &quot;, collapses runs of newlines or <br> tags into a
                            // single newline, trims, and swaps the [photo] marker for the
                            // [emoji328] marker before formatting.
                            message.setShortContent(TextUtil.formatText(TextUtil.replaceMatches(content
                                .replace("&quot;", "\"")
                                .replace(Regex("(\n)+|(<br\\s*/?\\s*>)+"), "\n").trim { it <= ' ' }, "\\[photo\\]",
                                "[emoji328]")))
                        }
                        // Any one of three flags marks the message unread: a new conversation
                        // post, pm_state equal to 1, or chat unread.
                        message.setUnread(message.getConv_new_post() || 1 == message.getPm_state()
                                || message.getIs_chat_unread())
                        var msgType = message.getMsg_type()
                        // Type 1 takes the sender's display name (or the user name when that is
                        // empty) and the sender's avatar. Type 0 goes on to the conversation
                        // handling below. Any other type skips the display fields but is still
                        // added to the results.
                        if (msgType != 0) {
                            if (msgType != 1) {
                                continue
                            }
                            message.setDisplayedUserNameStr(if (StringUtils.isEmpty(message.getPm_from_display_name()))
                                message.getPm_from_user_name() else message.getPm_from_display_name())
                            message.setDisplayedAvatarUri(message.getPm_sender_avatar())
                            message.setAvatarPlaceHolderUri(ThemeDrawables.getThemedInt(presenter.activity,
                                R.drawable.default_avatar, R.drawable.default_avatar_dark))
                            continue
                        }
                        // Uses the first user info's name when the androidx.room.m_2.L check on
                        // the list passes, and otherwise a no-participant string.
                        if (androidx.room.m_2.L(message.getUserInfos())) {
                            message.setDisplayedUserNameStr((message.getUserInfos()[0] as UserInfo).username)
                        } else {
                            message.setDisplayedUserNameStr(presenter.activity
                                .getString(R.string.conversation_no_participant_name))
                        }
                        if (message.getAuthorCount() > 1) {
                            message.setDisplayedAvatarUri("drawable://" + ThemeDrawables.getThemedInt(presenter.activity,
                                com.melvodex.volvocarsclub.R.drawable.group_detail_avatar,
                                com.melvodex.volvocarsclub.R.drawable.group_detail_avatar))
                        } else {
                            var participant = message.getParticipants()[message.getConv_last_uid()] as HashMap<Any?, Any?>?
                            if (participant != null) {
                                // A non-String icon_url throws ClassCastException, which is
                                // swallowed, so the avatar is simply left unset.
                                try {
                                    message.setDisplayedAvatarUri(participant["icon_url"] as String?)
                                } catch (e: Exception) {
                                }
                            }
                        }
                        message.setAvatarPlaceHolderUri(ThemeDrawables.getThemedInt(presenter.activity,
                            R.drawable.default_avatar, R.drawable.default_avatar_dark))
                    }
                    result.addAll(messages)
                    cachedMessages.addAll(messages)
                }
                // Emits the whole list once, possibly empty, then completes.
                observer.onNext(result)
                observer.onCompleted()
            }
            // Builds a buffered Observable from y_2 with the activity and the typed text,
            // subscribes on the io scheduler and observes on the main thread. Results go to
            // SytariaResultAction and errors to SytariaErrorAction.
            10 -> {
                var ca = target as GroupSearchSytariaToComposeTopicActivity
                var charSequence = event as CharSequence
                var keyword = charSequence.toString()
                Observable.create<Any?>(y_2(3, ca, keyword) as Action1<Emitter<Any?>>, Emitter.BackpressureMode.BUFFER)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SytariaResultAction(ca, 1), SytariaErrorAction(ca, 1))
            }
            else -> {
                // Other types wrap the emitter in a PurchaseResultHandler, so every outcome
                // reaches subscribers through onPurchasesResult.
                var manager = target as BillingManager
                var emitter = event as Emitter<Any?>
                var billingClient = manager.billingClient
                var listener = PurchaseResultHandler(emitter)
                // When billingClient.e() is false, logs an entry built from u_2.l and reports
                // u_2.l to the listener with null purchases.
                if (!billingClient.e()) {
                    var logger = billingClient.f
                    var billingResult = u_2.l
                    logger.e(kotlin.jvm.internal.n_2.C(2, 11, billingResult))
                    listener.onPurchasesResult(billingResult, null)
                } else if (billingClient.m(com.android.billingclient.api.m0(billingClient, listener), 30000L,
                        c0_2(billingClient, listener), billingClient.i()) == null) {
                    // When billingClient.m returns null, the result of billingClient.k() is logged
                    // and passed on with null purchases. Otherwise nothing is reported here.
                    var billingResult = billingClient.k()
                    billingClient.f.e(kotlin.jvm.internal.n_2.C(25, 11, billingResult))
                    listener.onPurchasesResult(billingResult, null)
                }
            }
        }
    }

    /**
     * Stores the component from the provider into the target's b reference once the deferred
     * dependency is available.
     */
    override fun handle(provider: Provider<Any?>) {
        var iFirebaseCrashlyticsLogger = target as t6.c_2
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)

        var component = provider.get() as t6.a_2
        iFirebaseCrashlyticsLogger.b.set(component)
    }

    /**
     * Converts the flat index into group and child positions. It returns early for no group, a
     * missing adapter or forum, or a group-row action (child -1) on a forum that is not in lite
     * mode.
     */
    override fun onCardAction(action: CardActionName, value: Any?, index: Int) {
        var activity = target as TKSelectForumToComposeTopicActivity
        var itemManager: RecyclerViewExpandableItemManager = activity.expandableItemManager
        var packedPositionGroup: Int = RecyclerViewExpandableItemManager.getPackedPositionGroup(itemManager.getExpandablePosition(index))
        var packedPositionChild: Int = RecyclerViewExpandableItemManager.getPackedPositionChild(itemManager.getExpandablePosition(index))
        if (-1 == packedPositionGroup) {
            return
        }
        var adapter = activity.adapter ?: return
        var groupWrapper = adapter.groups[packedPositionGroup]
        var forum: MelvodexForum? = groupWrapper.forum
        if (forum == null || -1 == packedPositionChild && !forum.isLiteMode) {
            return
        }
        // Shows progress, loads the forum status on io bound to the activity lifecycle, and hands
        // both positions to w_2 with the result.
        activity.showProgress(activity.getString(R.string.processing))
        ForumRegistry.Holder.instance.loadForumStatus(activity, forum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle()).subscribe(w_2(activity, packedPositionGroup, packedPositionChild), x_2(activity, 10))
    }

    override fun isValidURL(valid: Boolean) {
        AdFeedbackActivity.a(target as AdFeedbackActivity, valid)
    }

    override fun onDefaultDisplayChanged(activeDisplay: Display) {
        com.applovin.exoplayer2.m.m_2.a(target as com.applovin.exoplayer2.m.m_2, activeDisplay)
    }

    override fun releaseOutputBuffer(buffer: com.applovin.exoplayer2.c.i_2) {
        c_2.a(target as c_2, buffer as k_2)
    }

    override fun test(tracking: Any?): Boolean {
        return VastEventTracker.c(target as VastEventTracker?, tracking as Tracking?)
    }

    /**
     * Type 4 copies a finished task's result or exception into the target source. A task that
     * failed without an exception, such as a cancelled one, leaves the source untouched.
     */
    override fun then(task: Task<Any?>): Any? {
        when (type) {
            4 -> {
                var source = target as TaskCompletionSource<Any?>
                if (task.isSuccessful) {
                    source.setResult(task.result)
                } else if (task.exception != null) {
                    source.setException(task.exception!!)
                }
                return null
            }
            else -> {
                // Other types read a Bundle response. registration_id wins, then unregistered.
                // Otherwise an error becomes an IOException: RST becomes INSTANCE_ID_RESET, and no
                // error at all becomes SERVICE_NOT_AVAILABLE after a warning.
                var result = task.getResult(IOException::class.java) as Bundle?
                if (result == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                var token = result.getString("registration_id")
                if (token == null) {
                    token = result.getString("unregistered")
                    if (token == null) {
                        var error = result.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: " + result, Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return token
            }
        }
    }
}
