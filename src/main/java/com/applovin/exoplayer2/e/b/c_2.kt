/*
 * Serves many unrelated callbacks from one object holding a single captured target. They include
 * an email-confirmation result handler, event-database functions and a critical section, RX
 * actions for feed building, image sharing, login results and upload errors, a GIF-to-card
 * mapping, a cache predicate, a database-reset listener and a time conversion. call and call_2
 * branch on kind, and the other methods ignore it. Each branch casts target and the incoming
 * argument to its own types, so kind and the target's type must agree or the call throws
 * ClassCastException.
 */
package com.applovin.exoplayer2.e.b

import account.session.UserPrefs
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.melvodex.base.network.action.ActionContextHolder
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.widget.Toast
import androidx.core.content.FileProvider
import app.config.AppConfig
import com.applovin.exoplayer2.e.p_2
import com.giphy.sdk.core.models.Media
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity
import com.syledor.tapatalkpro.activity.forum.newtopic.GifSearchPresenter
import com.syledor.tapatalkpro.activity.forum.newtopic.GifSearchView
import com.syledor.tapatalkpro.activity.forum.newtopic.SubscribeNotificationClickListener
import com.syledor.tapatalkpro.activity.forum.profile.AvatarPreviewActivity
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.syledor.tools.uploadservice.UploadManager
import com.smaato.sdk.core.ub.AdMarkup
import com.smaato.sdk.core.ub.UbCache
import com.smaato.sdk.core.ub.UbId
import com.smaato.sdk.core.util.fi.Predicate
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.network.action.ForumRequest
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.engine.EngineUrlBuilder
import app.forum.actions2.EmailDialogs
import app.api.FeedLoader
import app.forum.ForumManager
import teldara.TeldaRaAdapter
import app.forum.login.ForumLoginManager
import net.pubnative.lite.sdk.db.DBManager
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import app.iap.ForumResultPresenter
import app.ui.presenter.PresenterView
import rx.Emitter
import rx.functions.Action1
import rx.functions.Func1
import store.EventDatabase
import store.EventStore
import app.thread.ThreadFragment
import app.util.DeviceInfo
import app.util.FileUtils
import app.util.ForumRegistry
import app.util.RequestParams
import app.util.StringUtils
import java.io.File
import java.util.ArrayList

/**
 * Only target and kind are captured; kind chooses the branch in call and call_2, and every other
 * method casts target to its single expected type.
 */
class c_2(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : com.applovin.exoplayer2.e.a_2.d_2, SynchronizationGuard.CriticalSection<Any?>, EventDatabase.DbFunction<Any?, Any?>, Action1<Any?>,
    EmailDialogs.ConfirmCallback, ActionContextHolder.ContextCallback,
    TeldaRaAdapter.ForumClickListener, Predicate<Any?>, OnDatabaseResetListener {

    /**
     * A result of 0 changes nothing. A result of 1 shows the confirmation-email toast with the
     * stored address and then refreshes the profile items. Any other non-zero result refreshes
     * without a toast.
     */
    override fun onResult(result: Int) {
        val activity = target as AccountEntryActivity
        if (result != 0) {
            if (result == 1) {
                Toast.makeText(
                    activity,
                    activity.getString(
                        com.melvodex.iap.R.string.send_confirmemail_message,
                        UserPrefs.getInstance().getEmail()
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }
            activity.profileFragment.refreshItems()
        }
    }

    override fun apply(obj: Any?): Any? {
        val store = target as EventDatabase
        val cursor = obj as Cursor
        // each row holds a dropped-event count and its log source
        while (cursor.moveToNext()) {
            // Every row is recorded with the same reason, MESSAGE_TOO_OLD, whatever its source; an
            // empty cursor records nothing.
            val count = cursor.getInt(0)
            val logSource = cursor.getString(1)
            store.recordDroppedEvent(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource)
        }
        // The function yields no value; its effect is the recorded drops.
        return null
    }

    override fun call(arg: Any?) {
        when (kind) {
            4 -> {
                val presenter = target as FeedLoader
                @Suppress("UNCHECKED_CAST")
                val emitter = arg as Emitter<Any?>
                val result = ArrayList<Any?>()

                // The emitted list holds two marker strings followed by the adapter, in that
                // order.
                result.add("item_space")
                // the quick actions (photo, topic, message, group) the feed's adapter draws
                result.add("item_quick_action")

                val context = presenter.context
                // The number of favourite forums to load is the column count times 2 times 5; for
                // example, 3 columns gives 30 forums.
                val forumCount = context.resources.getInteger(com.melvodex.volvocarsclub.R.integer.teldara_columns) * 2 * 5

                val followForums: ArrayList<MelvodexForum> = ForumManager.ForumManagerHolder.instance
                    .getFavForums(context, forumCount)

                val teldaRaAdapter = presenter.forumList
                // Clearing first leaves the adapter with only this fetch's forums instead of
                // appending to earlier ones.
                teldaRaAdapter.forums.clear()
                teldaRaAdapter.forums.addAll(followForums)

                result.add(teldaRaAdapter)
                // Exactly one value is emitted, then the stream completes.
                emitter.onNext(result)
                emitter.onCompleted()
            }
            7 -> {
                val activity = target as AvatarPreviewActivity
                val file = arg as File?

                if (file != null) {
                    // A null file ends this branch without sharing or logging. Otherwise the file
                    // is exposed through a content URI from the app's FileProvider authority, so
                    // the receiving app can read it.
                    val uri = FileProvider.getUriForFile(
                        AppConfig.instance.getApplicationContext(),
                        "com.melvodex.volvocarsclub" + ".fileProvider", file
                    )
                    val fileMime = FileUtils.getMimeType(file)
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.setType(fileMime)
                    intent.putExtra(Intent.EXTRA_STREAM, uri)

                    val status: ForumStatus? = ForumRegistry.ForumRouter.instance.getForumStatus(activity.forumId)
                    if (status != null) {
                        activity.applicationContext
                        status.forumId
                        status.melvodexForum.userId
                        if (status.isLogin) status.melvodexForum.userNameOrDisplayName
                    }

                    // The share is logged only when logShare is set and the forum's status is
                    // known; the chooser below opens whenever a file exists.
                    if (activity.logShare) {
                        val status2: ForumStatus? = ForumRegistry.ForumRouter.instance.getForumStatus(activity.forumId)
                        if (status2 != null) {
                            // An empty name becomes an empty string; any other name is URL-encoded
                            // for the query.
                            val userName = if (StringUtils.isEmpty(status2.melvodexForum.userNameOrDisplayName)) "" else
                                StringUtils.urlEncode(status2.melvodexForum.userNameOrDisplayName)
                            val forumId = status2.forumId
                            val userId = status2.melvodexForum.userId
                            // URL building
                            var siteUrl = EngineUrlBuilder
                                .buildUrl(activity, "https://log.forumhub.example/common.php", true, true, true)
                            // The parameters are appended to the built base URL. For example,
                            // forum id 12 with an empty user id and no name gives
                            // &forum_id=12&uid=0&action=share-android, with the username parameter
                            // left out.
                            val sb = StringBuilder()
                            sb.append("&forum_id=").append(forumId)
                            sb.append("&uid=").append(if (StringUtils.isEmpty(userId)) "0" else userId)
                            if (!StringUtils.isEmpty(userName)) sb.append("&username=").append(userName)
                            sb.append("&action=share-android")
                            siteUrl += sb.toString()

                            val okAction = OkTkAjaxAction(activity)
                            okAction.request(siteUrl, null)
                        }
                    }
                    activity.startActivity(Intent.createChooser(intent, "Share Image"))
                }
            }
            8 -> {
                val presenter = target as ForumResultPresenter
                val result = arg as ForumRequest.UserInfoResult
                val loginUser = result.user

                // The avatar update is posted only when sync is on and the user has a non-empty
                // icon URL; a null user skips it.
                if (AppConfig.instance.syncEnabled && loginUser != null && StringUtils.isNotEmpty(loginUser.iconUrl)) {
                    val forumId = presenter.forumStatus.forumId
                    val iconUrl = loginUser.iconUrl
                    // The request carries the forum id and the icon URL under their named keys.
                    val requestParams = RequestParams("update_forum_avatar").also {
                        it.put2(forumId, "melvodex_forumid")
                        it.put2(iconUrl, "forum_profile_avatar")
                    }
                    kotlin.reflect.q_2.postEvent(requestParams)
                }

                // The progress helper is dismissed whether or not an avatar event was posted, and
                // before the view gets the result.
                presenter.progressHelper?.dismiss()

                (presenter.getView() as PresenterView?)?.setLoginListener(result)
            }
            9 -> {
                val activity = target as TKSelectForumToComposeTopicActivity
                val status = arg as ForumStatus

                // The progress indicator is hidden before either path begins, navigation or login.
                activity.hideProgress()
                if (status.isLogin) {
                    // The status id is converted to Int, so the new screen receives the extra as
                    // an integer.
                    val forumId = status.id.toInt()
                    val intent = Intent(activity, GroupSearchSytariaToComposeTopicActivity::class.java)
                    intent.putExtra("melvodex_forum_id", forumId)
                    activity.startActivity(intent)
                } else {
                    // A forum that is not logged in goes through login instead, with a callback
                    // holding the activity and status.
                    val loginManager = ForumLoginManager(activity)
                    val callback = com.facebook.login.FollowToggleOrComposeLogin(activity, status)
                    loginManager.login(status, callback)
                }
            }
            else -> {
                // Every kind not handled above lands here and is reported as a missing-file upload
                // failure carrying the throwable's text.
                val uploadListener = target as UploadManager.BaseUploadListener
                val e = arg as Throwable
                uploadListener.onFailure(UploadManager.FailType.FILE_NOT_EXIST, e.toString())
            }
        }
    }

    override fun execute(): Any? {
        return (target as EventStore).cleanUp()
    }

    override fun onDatabaseReset() {
        (target as DBManager).nukeTable()
    }

    override fun test(obj: Any?): Boolean {
        // Works as a predicate over ad markup, forwarding the captured id and the tested item to
        // UbCache.b.
        return UbCache.b(target as UbId?, obj as AdMarkup?)
    }

    override fun timeUsToTargetTime(presentationTimeUs: Long): Long {
        return (target as p_2).a(presentationTimeUs)
    }

    fun call_2(param: Any?): Any? {
        when (kind) {
            6 -> {
                val presenter = target as GifSearchPresenter
                val data = param as List<*>?
                if (androidx.room.m_2.G(data)) return null
                val view: GifSearchView? = presenter.getView() as GifSearchView?
                if (view == null || view.getHostContext() == null) return null
                val result = ArrayList<SubscribeNotificationClickListener?>(data!!.size)
                val context: Activity = view.getHostContext() as Activity
                val screenSize = DeviceInfo.getScreenSize(context)
                // Column width is half of the first screen dimension after removing two start
                // paddings and one column gap. For example, 1080 with padding 16 and spacing 8
                // gives (1080 - 32 - 8) / 2 = 520.
                val columnWidth = (screenSize[0] -
                        2 * context.resources.getDimensionPixelOffset(com.melvodex.volvocarsclub.R.dimen.gallery_card_padding_start) -
                        context.resources.getDimensionPixelOffset(com.melvodex.volvocarsclub.R.dimen.gallery_card_column_spacing)) / 2
                // Column height applies the same formula to the second screen dimension.
                val columnHeight = (screenSize[1] -
                        2 * context.resources.getDimensionPixelOffset(com.melvodex.volvocarsclub.R.dimen.gallery_card_padding_start) -
                        context.resources.getDimensionPixelOffset(com.melvodex.volvocarsclub.R.dimen.gallery_card_column_spacing)) / 2

                for (item in data) {
                    val media = item as Media
                    var url: String? = null
                    var urlPreview: String? = null
                    var width: Int = 0
                    var height: Int = 0

                    // The fixed-width rendition wins over fixed-height; when neither exists the
                    // URL stays null and both sizes stay 0.
                    if (media.images.fixedWidth != null) {
                        url = media.images.fixedWidth!!.gifUrl
                        width = media.images.fixedWidth!!.width
                        height = media.images.fixedWidth!!.height
                    } else if (media.images.fixedHeight != null) {
                        url = media.images.fixedHeight!!.gifUrl
                        width = media.images.fixedHeight!!.width
                        height = media.images.fixedHeight!!.height
                    }
                    // The preview URL comes from the original rendition, or is empty when there is
                    // none.
                    if (media.images.original != null) {
                        urlPreview = media.images.original!!.gifUrl
                    } else {
                        urlPreview = ""
                    }
                    // Null URLs become empty strings, so each card is built with non-null text.
                    if (url == null) url = ""
                    if (urlPreview == null) urlPreview = ""

                    // keep the image's aspect ratio within the column
                    val previewHeight = if (width > 0 && height > 0) {
                        (1.0f * height / width * columnWidth).toInt()
                    } else columnWidth

                    // Both heights scale a column value by height over width; for example, height
                    // 100 and width 200 in a 520 column give 260. A zero dimension falls back to
                    // the column value itself.
                    val previewHeightTw = if (width > 0 && height > 0) {
                        (1.0f * height / width * columnHeight).toInt()
                    } else columnHeight

                    // Each card gets both URLs, plus the column width with its scaled height and
                    // the column height with its scaled height.
                    result.add(
                        SubscribeNotificationClickListener(
                            url, urlPreview, columnWidth, previewHeight, columnHeight, previewHeightTw
                        )
                    )
                }
                return result
            }
            10 -> {
                val fragment = target as ThreadFragment
                val melvodexForum = param as MelvodexForum?
                fragment.forum = melvodexForum
                // The fragment keeps the forum before its status is loaded, and the loaded status
                // is what the call returns.
                return ForumRegistry.ForumRouter.instance.loadForumStatus(fragment.activity, melvodexForum)
            }
            else -> {
                // Any other kind looks up the feed URL's disk cache file and returns it only if it
                // exists, otherwise null.
                val activity = target as Activity?
                val feedUrl = param as String?
                val file = FileUtils.getDiskCacheFile(activity, feedUrl)
                return if (file != null && file.exists()) file else null
            }
        }
    }
}
