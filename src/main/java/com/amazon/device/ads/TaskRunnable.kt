/*
 * Works like a selector-based dispatch runnable but carries a second argument, extra, so each
 * branch can forward a callback, event, drawable or string along with its receiver. run picks a
 * branch by target, casts both objects to that branch's types and passes them on. A few branches
 * do the work inline: one runs a task and routes its exception to a callback, one runs a network
 * call and reports either the response or an IOException, and one sizes a post image once its
 * drawable arrives. Any target above 14 or below 0 takes the final branch.
 */
package com.amazon.device.ads

import android.graphics.drawable.Drawable
import android.view.View
import app.avatar2.ImageCache
import app.image.PostImageView
import app.util.DebugLog
import events.ForumLeaveCallback
import com.applovin.exoplayer2.b.g_2
import com.applovin.exoplayer2.l.w_2
import com.applovin.exoplayer2.m.n_2
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import com.facebook.appevents.codeless.ViewIndexer
import com.google.firebase.concurrent.i_2
import com.google.firebase.concurrent.`i_2$a`
import com.renlarix.sdk.RenlaRixOmniAd
import com.smaato.sdk.core.network.Callback
import com.smaato.sdk.core.network.f_2
import com.smaato.sdk.core.util.Threads
import com.smaato.sdk.video.vast.tracking.VastBeaconTracker
import net.pubnative.lite.sdk.analytics.ReportingController
import net.pubnative.lite.sdk.analytics.ReportingEvent
import net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider
import java.io.IOException
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class TaskRunnable(
    @JvmField val target: Int,
    @JvmField val receiver: Any,
    @JvmField val extra: Any
) : Runnable {
    /**
     * The casts to List and Set cannot be checked at run time because of type erasure, and this
     * annotation only silences that warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (target) {
            0 -> DTBMetricsProcessor.b(receiver as DTBMetricsProcessor, extra as List<Nothing>)
            1 -> g_2.a_2.g(receiver as g_2.a_2, extra as String)
            2 -> com.applovin.exoplayer2.d.g_2.a_2.e(
                receiver as com.applovin.exoplayer2.d.g_2.a_2,
                extra as com.applovin.exoplayer2.d.g_2
            )
            3 -> w_2.a(receiver as w_2, extra as w_2.b_2)
            4 -> n_2.a_2.e(receiver as n_2.a_2, extra as com.applovin.exoplayer2.c.e_2)
            5 -> ProgressOutputStream.a(receiver as GraphRequestBatch.Callback, extra as ProgressOutputStream)
            6 -> ViewIndexer.b(receiver as ViewIndexer, extra as TimerTask)
            // Any Exception thrown by the receiver goes to the callback instead of propagating,
            // while an Error still escapes.
            7 -> (receiver as Runnable).also { runnable ->
                val callback = extra as i_2.b_2
                try {
                    runnable.run()
                } catch (e: Exception) {
                    (callback as `i_2$a`).a(e)
                }
            }

            8 -> RenlaRixOmniAd.h(
                receiver as RenlaRixOmniAd,
                extra as RenlaRixOmniAd.Position
            )

            9 -> (receiver as f_2).also { task ->
                val callback = extra as Callback
                try {
                    // use closes the response after onResponse returns or throws. An Exception
                    // thrown by onResponse is also caught below, so the callback can receive
                    // onResponse and then onFailure.
                    task.call().use { response ->
                        callback.onResponse(task, response)
                    }
                } catch (th: Exception) {
                    var ioException: IOException? = null
                    var cause: Throwable? = th
                    // Walks the cause chain and keeps the first IOException it finds. For example,
                    // a RuntimeException whose cause is an IOException reports that inner
                    // IOException.
                    while (cause != null) {
                        if (cause is IOException) {
                            ioException = cause
                            break
                        } else {
                            cause = cause.cause
                        }
                    }
                    // Wrap all remaining exceptions into an IOException
                    if (ioException == null) {
                        // The caught exception is not attached here, so the callback only sees the
                        // fixed message.
                        ioException = IOException(Throwable("Unknown Error"))
                    }
                    callback.onFailure(task, ioException)
                }
            }

            10 -> Threads.c((receiver as Runnable), (extra as AtomicBoolean))
            11 -> ForumLeaveCallback.onResult(receiver as ForumLeaveCallback, extra)
            12 -> VastBeaconTracker.a(receiver as VastBeaconTracker, (extra as Set<Nothing>))
            13 -> (receiver as PostImageView).let { iv ->
                val image = extra as Drawable
                // isLoaded guards the whole branch, so a second drawable delivered to the same
                // view is ignored.
                if (!iv.isLoaded) {
                    // loading is done
                    iv.progressBar.setPercent(100)
                    val originalWidth = image.intrinsicWidth
                    val originalHeight = image.intrinsicHeight
                    DebugLog.log(
                        2,
                        "PostImage",
                        "Width: $originalWidth, height: $originalHeight"
                    )
                    iv.isLoaded = true
                    var imageWidth = iv.imageWidth
                    // Small images get double width. A 200-wide source in a 600-wide slot passes
                    // both tests (200 <= 600 and 199 < 240), so imageWidth becomes 400. A 241-wide
                    // source fails the second test and keeps the slot width.
                    if (originalWidth <= imageWidth && originalWidth - 1 < 240) {
                        imageWidth = 2 * originalWidth
                    }

                    // compute the actual dimensions used
                    val paddingHorizontal =
                        iv.imageView.paddingStart + iv.imageView.paddingEnd + iv.container.paddingStart + iv.container.paddingEnd
                    val actualWidth = imageWidth - paddingHorizontal
                    var renderWidth = actualWidth
                    // The height keeps the source aspect ratio at the padded width. A 400x300
                    // source with an actualWidth of 380 gives 0.75 * 380 = 285.
                    var renderHeight =
                        (originalHeight.toFloat() / originalWidth.toFloat() * renderWidth).toInt()
                    // A height above the slot is clamped, and the width is recomputed from the
                    // ratio. With an imageHeight of 200, the 400x300 source becomes 266 wide
                    // (1.333 * 200, truncated).
                    if (renderHeight > iv.imageHeight) {
                        renderHeight = iv.imageHeight
                        renderWidth =
                            (originalWidth.toFloat() / originalHeight.toFloat() * renderHeight).toInt()
                    }

                    // remove progress bar
                    iv.progressBar.visibility = View.GONE
                    iv.imageView.layoutParams.width = renderWidth
                    iv.imageView.layoutParams.height = renderHeight

                    if (iv.isVideo) {
                        iv.videoIcon.visibility = View.VISIBLE
                    }
                    // Releases the cache entry keyed by this view's hash code and the request URL
                    // once the image has been sized.
                    ImageCache.releaseImage(iv.hashCode(), iv.imageRequest.url)
                }
            }
            14 -> ReportingController.b(receiver as ReportingController, extra as ReportingEvent)

            else -> MRAIDNativeFeatureProvider.a(
                receiver as MRAIDNativeFeatureProvider,
                extra as String
            )
        }
    }
}
