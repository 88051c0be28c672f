/*
 * Routes clicks for many unrelated screens, view holders and views through one listener. The kind
 * fixed at construction picks a branch, and the untyped target is cast to the class that branch
 * expects, so a mismatched pair throws ClassCastException on the first click. Kinds 0 to 7 match
 * exactly, and any other kind reaches the content-info branch. The listener keeps no state of its
 * own, so each click reads the target's current fields.
 */
package com.selmemex.mobilesdk.ui.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selmemex.mobilesdk.ui.fragment.VendorsDetailsScreen
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity
import com.syledor.tools.SyledorGalleryActivity
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView
import app.image.PostImageView
import kotlin.reflect.q_2
import net.pubnative.lite.sdk.views.PNAPIContentInfoView
import app.thread.ThreadFragment
import app.util.DebugLog
import app.util.PermissionUtil
import app.notification.viewholder.NotificationSubscriptionViewHolder

/**
 * Shared click listener; [kind] selects what is done with [target].
 */
class ActionClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as ParentHomeScreen).showDenyAllDialog()
            1 -> (target as VendorsDetailsScreen).toggleSecondList()
            2 -> {
                val holder = target as NotificationSubscriptionViewHolder
                val position: Int = holder.adapterPosition
                // adapterPosition is NO_POSITION while the holder is unbound or being removed, so
                // the callback only ever gets a real row index.
                if (RecyclerView.NO_POSITION != position) holder.listener.onUnreadCountChanged(
                    position
                )
            }

            3 -> ((target as ThreadFragment)).refreshFollowCard()
            4 -> {
                val t = (target as SlidingMenuActivity)
                val itemId = t.currentTabId
                // Only the listed tab ids act; any other current tab id makes the click do
                // nothing.
                when (itemId) {
                    2002, 7003, 1092 -> t.openPrimaryItem()
                    1093 -> t.openSecondaryItem()
                }
            }

            5 -> {
                val t = (target as SyledorGalleryActivity)
                // Without storage permission the gallery is not loaded, and the activity only
                // records the value 2 in its request field.
                if (!PermissionUtil.checkStoragePermission(t, null)) {
                    t.appPermissionRequestedForStorage = 2
                } else {
                    t.loadGallery(true)
                }
            }

            6 -> VideoPlayerView.l(target as VideoPlayerView, v)

            7 -> {
                val t: PostImageView = target as PostImageView
                // A destroyed view, or one still loading, ignores the click, so the image request
                // below is read only after loading has finished.
                if (t.isDestroyed || t.isLoading) {
                    return
                }

                val url = t.imageRequest.url
                try {
                    // Video thumbnails open the matching video page in the browser
                    if (url.contains("img.youtube.com/vi/")) {
                        // dropLastWhile strips empty pieces left by a trailing slash, so for
                        // .../vi/abc123/0.jpg the piece before last, abc123, becomes the video id.
                        val urlSplit: Array<String> =
                            url.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        val videoUrl: String = "https://www.youtube.com/watch?v=" + urlSplit[urlSplit.size - 2]
                        q_2.I(t.context, videoUrl)
                    } else if (url.contains("dailymotion.com/thumbnail/video")) {
                        val dailymotionUrl: String = url.replace("/thumbnail", "")
                        q_2.I(t.context, dailymotionUrl)
                    } else if (url.contains("media.forum-host.example/vimeo.php?id=")) {
                        // Everything after the first '=' is taken as the id, so ...vimeo.php?id=42
                        // gives 42.
                        val vimeoId: String = url.substring(url.indexOf("=") + 1, url.length)
                        val vimeoUrl: String = "https://vimeo.com/$vimeoId"
                        q_2.I(t.context, vimeoUrl)
                    } else {
                        val imageInThread = t.imageInThread
                        // A non-empty alt text leads to the link dialog; otherwise the gallery
                        // opens.
                        if (imageInThread.alt.length > 0) {
                            t.showLinkDialog()
                        } else {
                            t.openGallery()
                        }
                    }
                } catch (e: Exception) {
                    // Any exception in these steps is logged, and the click has no other effect.
                    DebugLog.logDebug(e)
                }
            }

            else -> PNAPIContentInfoView.c(target as PNAPIContentInfoView, v)

        }
    }
}
