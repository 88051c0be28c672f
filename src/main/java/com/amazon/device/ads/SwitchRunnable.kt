/*
 * Packs a receiver object and an integer selector into one Runnable, so many unrelated callbacks
 * can be posted through a single class. When run, the selector picks one branch. That branch casts
 * the receiver to the type it expects and then either calls a static helper with it or changes its
 * views directly. A receiver that does not match its selector fails with a ClassCastException only
 * when run.
 */
package com.amazon.device.ads

import android.os.Bundle
import android.view.View
import avatar.AvatarHolder
import app.image.PostImageView
import app.thread.ThreadFragment
import com.applovin.exoplayer2.a.x_2
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.internal.FetchedAppGateKeepersManager
import com.selmemex.mobilesdk.ui.fragment.PurposeDetailsScreen
import com.renlarix.sdk.AdRendererContainer
import com.renlarix.sdk.AdmCacheMonitor
import com.syledor.tapatalkpro.activity.forum.profile.AvatarPreviewActivity
import com.smaato.sdk.interstitial.view.InterstitialAdActivity
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader
import com.smaato.sdk.video.vast.vastplayer.`VastVideoPlayerPresenter$c`
import net.pubnative.lite.sdk.mraid.MRAIDView
import net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity
import net.pubnative.lite.sdk.views.HyBidAdView

/**
 * The receiver is held as Any and cast only inside run, so construction never checks that it fits
 * the target.
 */
class SwitchRunnable(
    @JvmField val receiver: Any,
    @JvmField val target: Int
) : Runnable {
    override fun run() {
        // Any target not listed, including negative values, takes the final branch and is cast to
        // that branch's ad view type.
        when (target) {
            0 -> DTBAdMRAIDBannerController.l(receiver as DTBAdMRAIDBannerController)
            1 -> DTBMetricsConfiguration.a(receiver as DTBMetricsConfiguration)
            2 -> UserDataStore.b(receiver as Bundle)
            3 -> CodelessMatcher.a(receiver as CodelessMatcher)
            4 -> ViewObserver.a(receiver as ViewObserver)
            5 -> FetchedAppGateKeepersManager.a(receiver as FetchedAppGateKeepersManager.Callback)
            6 -> {
                val holder = receiver as AvatarHolder
                // Builds a new task from the holder and hands it to the holder's own scheduler;
                // nothing else happens in this branch.
                holder.scheduler.schedule(x_2(holder, 1))
            }
            7 -> PurposeDetailsScreen.w0(receiver as PurposeDetailsScreen)
            8 -> AdRendererContainer.a(receiver as AdRendererContainer)
            9 -> AdmCacheMonitor.a(receiver as AdmCacheMonitor)
            10 -> (receiver as AvatarPreviewActivity).loadingView.visibility = View.GONE
            11 -> {
                val fragment = receiver as ThreadFragment
                // Both views are hidden in the same step, so the overlay and its background
                // disappear together.
                fragment.overlayView.visibility = View.GONE
                fragment.overlayBackground.visibility = View.GONE
            }
            12 -> (receiver as InterstitialAdActivity).finish()
            13 -> (receiver as RewardedCsmAdLoader).loadAd()
            14 -> `VastVideoPlayerPresenter$c`.a(receiver as `VastVideoPlayerPresenter$c`)
            15 -> {
                val postImage = receiver as PostImageView
                // The load is marked as ended before the progress bar is removed.
                postImage.isLoadEnded = true
                postImage.progressBar.visibility = View.GONE
            }
            16 -> MRAIDView.c(receiver as MRAIDView)
            17 -> VastRewardedActivity.b(receiver as VastRewardedActivity)
            else -> HyBidAdView.b(receiver as HyBidAdView)
        }
    }
}
