/*
 * Holds a target and an integer kind and, when run, casts the target to the type that kind expects
 * and makes one call on it. Kinds 0 to 11 each have their own branch, and every other value falls
 * to the last branch. The pair is fixed at construction, so the same instance takes the same
 * branch each time it runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import android.view.View
import com.amazon.aps.ads.R
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.device.ads.DTBAdMRAIDController
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.renlarix.sdk.RenlaRixOmniAd
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor
import com.smaato.sdk.video.vast.vastplayer.`VastVideoPlayerPresenter$b`
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView
import app.inbox.InboxFragment
import java.util.Collections

/** Runs one of several deferred actions on [target], selected by [kind]. */
public class DeferredActionRunnable(target: Any?, kind: Int) : Runnable {

    @JvmField
    public val kind: Int = kind
    @JvmField
    public val target: Any? = target
    public override fun run() {
        // Each kind casts target to a different type, so a Runnable built with a mismatched kind and
        // target fails with ClassCastException when run.
        when (kind) {
            0 -> {
                target as EmptyDatabase
                Collections.emptyList<Any>()
                // Kind 0 always throws, after casting target, whatever target holds.
                throw NullPointerException()
            }
            1 -> {
                // Only a result of exactly true from a() hides the close indicator; false or null
                // both leave it visible.
                val activity: ApsInterstitialActivity = target as ApsInterstitialActivity
                activity.findViewById<View>(R.id.mraid_close_indicator)
                    .setVisibility(if (activity.a() == true) View.INVISIBLE else View.VISIBLE)
            }
            2 -> {
                // Kinds 2, 3, 4, 6, 8 and 9 each hand the cast target to a static method of its
                // own class; only the cast decides which object is passed.
                DTBAdMRAIDController.d(target as DTBAdMRAIDController)
            }
            3 -> {
                DTBAdRequest.c(target as DTBAdRequest)
            }
            4 -> {
                DtbOmSdkSessionManager.d(target as DtbOmSdkSessionManager)
            }
            5 -> {
                // Here target is a flush reason passed to a static flush call, not an object that
                // is acted upon.
                AppEventQueue.flushAndWait(target as FlushReason)
            }
            6 -> {
                RenlaRixOmniAd.b(target as RenlaRixOmniAd)
            }
            7 -> {
                (target as InboxFragment).swipeRefreshLayout.setRefreshing(true)
            }
            8 -> {
                OMWebViewViewabilityTracker.a(target as OMWebViewViewabilityTracker)
            }
            9 -> {
                InterstitialAdBaseDelegate.j(target as InterstitialAdBaseDelegate)
            }
            10 -> {
                (target as MraidInteractor).handleVisibilityParamsCheck()
            }
            11 -> {
                (target as `VastVideoPlayerPresenter$b`).`this$0`.onClickSuccess()
            }
            else -> {
                // Any kind above 11, or below 0, lands here and expects a VastVideoAdPlayerView.
                VastVideoAdPlayerView.b(target as VastVideoAdPlayerView)
            }
        }
    }
}
