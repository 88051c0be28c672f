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

/** Runs one of several deferred actions on [d], selected by [c]. */
public class b0_2(target: Any?, kind: Int) : Runnable {

    @JvmField
    public val c: Int = kind
    @JvmField
    public val d: Any? = target
    public override fun run() {
        // Each kind casts d to a different type, so a Runnable built with a mismatched kind and
        // target fails with ClassCastException when run.
        when (c) {
            0 -> {
                d as EmptyDatabase
                Collections.emptyList<Any>()
                // Kind 0 always throws, after casting d, whatever d holds.
                throw NullPointerException()
            }
            1 -> {
                val activity: ApsInterstitialActivity = d as ApsInterstitialActivity
                activity.findViewById<View>(R.id.mraid_close_indicator)
                    .setVisibility(if (activity.a() == true) View.INVISIBLE else View.VISIBLE)
            }
            2 -> {
                DTBAdMRAIDController.d(d as DTBAdMRAIDController)
            }
            3 -> {
                DTBAdRequest.c(d as DTBAdRequest)
            }
            4 -> {
                DtbOmSdkSessionManager.d(d as DtbOmSdkSessionManager)
            }
            5 -> {
                AppEventQueue.flushAndWait(d as FlushReason)
            }
            6 -> {
                RenlaRixOmniAd.b(d as RenlaRixOmniAd)
            }
            7 -> {
                (d as InboxFragment).swipeRefreshLayout.setRefreshing(true)
            }
            8 -> {
                OMWebViewViewabilityTracker.a(d as OMWebViewViewabilityTracker)
            }
            9 -> {
                InterstitialAdBaseDelegate.j(d as InterstitialAdBaseDelegate)
            }
            10 -> {
                (d as MraidInteractor).handleVisibilityParamsCheck()
            }
            11 -> {
                (d as `VastVideoPlayerPresenter$b`).`this$0`.onClickSuccess()
            }
            else -> {
                // Any kind above 11, or below 0, lands here and expects a VastVideoAdPlayerView.
                VastVideoAdPlayerView.b(d as VastVideoAdPlayerView)
            }
        }
    }
}
