/*
 * Bundles many unrelated single-method callbacks into one object that keeps only two values, a
 * target and an integer kind, and casts target to whatever each invoked method needs. Most
 * interface methods ignore kind and forward target, or target plus the argument, to a static
 * helper or to target itself. The methods call and map switch on kind, so the kind given at
 * construction must match the target type, or a cast throws ClassCastException. The method apply
 * writes its results into the map passed as target and returns null, so the caller reads that map
 * afterwards.
 */
package com.applovin.exoplayer2.a

import android.app.Activity
import android.database.Cursor
import android.net.Uri

import androidx.room.m_2

import app.ads.UploadRequest

import com.renlarix.sdk.RenlaRixBannerAd
import com.renlarix.sdk.internal.AdRefresher
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity
import com.syledor.tapatalkpro.activity.forum.newtopic.GifSearchPresenter
import com.syledor.tapatalkpro.activity.forum.newtopic.GifItem
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.syledor.tapatalkpro.photo_selector.bean.Image
import com.smaato.sdk.core.network.ConnectionStatusWatcher
import com.smaato.sdk.core.network.NetworkStateMonitor
import com.smaato.sdk.core.util.fi.Predicate
import com.smaato.sdk.video.vast.model.Tracking

import app.config.AppConfig

import eventstore.EventStore

import app.forum.ForumManager

import app.thread2.FollowManager

import java.io.File
import java.io.IOException

import net.pubnative.lite.sdk.interstitial.activity.HyBidInterstitialActivity
import net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity
import net.pubnative.lite.sdk.views.CloseableContainer
import net.pubnative.lite.sdk.vpaid.CloseButtonListener

import org.json.JSONArray

import app.cache.CacheManager

import app.iap.ForumResultPresenter

import rx.Emitter
import rx.functions.Action1

import media.FilePathResolver

import app.util.DebugLog
import app.util.FileUtils
import app.util.JsonObjectReader
import cache.CacheDirectories
import app.util.ToastUtils

/**
 * The kind field is read only by call (4, 5, 6, otherwise the follow-list branch) and by map (3,
 * otherwise the file-copy branch); every other method uses target alone.
 */
class c0_2(@JvmField val target: Any?, @JvmField val kind: Int) : com.applovin.exoplayer2.l.ListenerSet.Event<Any?>,
    EventStore.Function<Any?, Any?>,
    AdRefresher.Listener,
    Action1<Any?>,
    ConnectionStatusWatcher.Callback,
    Predicate<Any?>,
    CloseableContainer.OnCloseListener,
    CloseButtonListener {

    override fun invoke(listener: Any?) {
        // Forwards the stored event time and the listener to a_2.P; kind plays no part here.
        a_2.P(target as AnalyticsListener.EventTime, listener as AnalyticsListener)
    }

    override fun onAdRefresh() {
        RenlaRixBannerAd.b((target as RenlaRixBannerAd))
    }

    override fun onClose() {
        (target as HyBidInterstitialActivity).dismiss()
    }

    override fun onCloseButtonVisible() {
        VastRewardedActivity.c((target as VastRewardedActivity))
    }

    override fun onConnectionStateChanged() {
        NetworkStateMonitor.c((target as NetworkStateMonitor))
    }

    /**
     * Returns true only when tracker.b.contains is false for the Tracking, so a filter using this
     * keeps just the trackings not found there.
     */
    override fun test(value: Any?): Boolean {
        val tracker = target as com.smaato.sdk.video.vast.tracking.b_2
        val tracking = value as Tracking
        return !tracker.b.contains(tracking)
    }

    /**
     * Groups every remaining cursor row into the target map, keyed by the long in column 0, adding
     * a MetadataEntry built from the strings in columns 1 and 2. For example, rows (7, "k1", "v1")
     * and (7, "k2", "v2") leave key 7 holding both entries. An empty cursor leaves the map
     * unchanged.
     */
    override fun apply(value: Any?): Any? {
        val notificationsCache = target as MutableMap<Long, MutableSet<EventStore.MetadataEntry>>
        val cursor = value as Cursor

        while (cursor.moveToNext()) {
            val appWidgetId: Long = cursor.getLong(0)

            var notifications: MutableSet<EventStore.MetadataEntry>? =
                notificationsCache.get(appWidgetId)
            // The first row for a key creates its set and stores it before the add, so later rows
            // with the same key add to that same set.
            if (notifications == null) {
                notifications = HashSet()
                notificationsCache[appWidgetId] = notifications
            }

            notifications.add(
                EventStore.MetadataEntry(
                    cursor.getString(1),
                    cursor.getString(2)
                )
            )
        }
        return null
    }

    /**
     * The kind decides how both target and value are cast, so a kind that does not match the
     * target type throws ClassCastException.
     */
    override fun call(value: Any?) {
        when (kind) {
            4 -> {
                val callback = target as GifSearchPresenter
                val emitter = value as List<GifItem>
                callback.onResults(emitter)

            }
            // Error branch: logs the throwable, dismisses the presenter's progress helper only if
            // one exists, then shows the error message as a toast.
            5 -> {
                val cd = target as ForumResultPresenter
                val err = value as Throwable
                DebugLog.logException(err)
                cd.progressHelper?.dismiss()
                ToastUtils.showToast(err.message)
            }
            // Error branch for the forum-selection screen: the progress indicator is hidden before
            // the message is shown.
            6 -> {
                val act = target as TKSelectForumToComposeTopicActivity
                val err = value as Throwable
                act.hideProgress()
                ToastUtils.showToast(act, err.message)
            }
            else -> {
                val cd = target as FollowManager
                val emitter = value as Emitter<Any?>
                val context = cd.getContext()
                val forums = ForumManager.Holder.instance.getForums(context)
                val json = CacheManager.getInstance(context).getString("global_pm_all_groups_following_list")
                // Any exception while parsing the cached string leaves array null, which leads to
                // the null-emitting branch below.
                val array: JSONArray? = try {
                    JSONArray(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // Groups are emitted only when the cached array is not empty and m_2.G returns
                // false for the forum list; array!! is reached only after the isEmpty check has
                // passed.
                if (!JsonObjectReader.isEmpty(array) && !m_2.G(forums)) {
                    // Users from the cached array are added into the map built from the forums,
                    // and the map's values, not the map itself, are emitted.
                    val map = FollowManager.buildLannoLorMap(forums)
                    FollowManager.addUsersToGroups(array!!, map)
                    emitter.onNext(map.values)
                    emitter.onCompleted()
                } else {
                    // Null is emitted instead of an empty collection, so subscribers must handle a
                    // null value.
                    emitter.onNext(null)
                    emitter.onCompleted()
                }
            }

        }
    }

    /**
     * Kind 3 turns picked images into upload requests; any other kind copies a disk-cached image
     * for a url string into the image cache and returns the new file.
     */
    fun map(value: Any?): Any? {
        when (kind) {
            3 -> {
                val act = target as CreateTopicActivity
                val list = value as MutableList<Image>
                // The list is pre-sized to the input and holds one request per image, in input
                // order.
                val requests = ArrayList<UploadRequest>(list.size)
                for (image in list) {
                    var uri: Uri
                    // If parsing the stored uri string throws, the image's file path is wrapped as
                    // a file Uri instead.
                    try {
                        uri = Uri.parse(image.uri)
                    } catch (e: Exception) {
                        DebugLog.logException(e)
                        uri = Uri.fromFile(File(image.path))
                    }
                    // The file name and MIME type come from resolving the chosen Uri against the
                    // activity.
                    val info = FilePathResolver.resolveFileInfo(act, uri)
                    val request = UploadRequest()
                    // Forum and user fields all come from the activity's current forumStatus, so
                    // every request in one batch shares them.
                    request.forumId = act.forumStatus.forumId
                    request.fileName = info.fileName
                    request.userId = act.forumStatus.userId
                    request.userName = act.forumStatus.melvodexForum.userName
                    request.uploadSource = act.uploadSource
                    request.mimeType = info.mimeType
                    request.uri = uri
                    requests.add(request)
                }
                return requests
            }
            else -> {
                // Returns the copied file, or null when the file cannot be created or an
                // IOException occurs.
                val file: File
                val act = value.let { target as Activity }
                val url = value as String

                try {
                    val tempDirectory = CacheDirectories.instance.getDirectory(act, "image_cache").path
                    val sourceFile = FileUtils.getDiskCacheFile(act, url)

                    val mimeType = FileUtils.getMimeType(sourceFile)
                    // Only GIF, PNG and BMP keep their own suffix; any other or unknown MIME type
                    // is saved as .jpeg.
                    val suffix = when (mimeType) {
                        "image/gif" -> ".gif"
                        "image/png" -> ".png"
                        "image/x-ms-bmp" -> ".bmp"
                        else -> ".jpeg"
                    }

                    // The name depends only on the url hash and the suffix, so saving the same url
                    // again targets the same file; a url hash of 42 with image/png gives a name
                    // ending in 42.png after the prefix.
                    val destinationFileName =
                        tempDirectory + File.separator + (if (AppConfig.instance.rebranded) "Demo Forum" else "melvodex_") + url.hashCode() + suffix

                    file = File(destinationFileName)
                    // A new file is created only when none exists; if creation fails, null is
                    // returned and nothing is copied.
                    if (!file.exists() && !file.createNewFile()) {
                        return null
                    }
                    FileUtils.copyFile(sourceFile, file)
                    // The copied file's path is passed to the media scanner.
                    FileUtils.scanMediaFile(act, destinationFileName)
                    return file
                } catch (e: IOException) {
                    DebugLog.logException(e)
                }
                return null
            }
        }
    }
}
