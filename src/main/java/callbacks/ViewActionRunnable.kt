/*
 * Runs one of many unrelated UI or SDK actions on the stored view object, chosen by actionType
 * when run is called. Each branch casts view to its own expected type, so the caller must pair
 * every code with an object of that type. Any code outside 1 to 17 falls through to the
 * HyBidAdView branch. Most branches forward to a static helper on the target's class.
 */
package callbacks

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.room.NoResultStatement
import androidx.room.v_2
import com.amazon.device.ads.DTBAdMRAIDInterstitialController
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.inmobi.media.cx
import com.inmobi.media.jj
import com.selmemex.mobilesdk.ui.fragment.PurposeDetailsScreen
import com.renlarix.sdk.AdRendererContainer
import com.renlarix.sdk.AdmCacheMonitor
import com.syledor.tapatalkpro.activity.forum.profile.AvatarPreviewActivity
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import com.smaato.sdk.core.util.Objects
import com.smaato.sdk.core.util.fi.Consumer
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter
import app.callbacks.PresenterDispatchConsumer
import net.pubnative.lite.sdk.interstitial.activity.MraidInterstitialActivity
import net.pubnative.lite.sdk.mraid.MRAIDView
import net.pubnative.lite.sdk.views.HyBidAdView

class ViewActionRunnable(val view: Any, val actionType: Int): Runnable{
    override fun run()
    {
        when(actionType)
        {
            1 -> {
                val target = view as v_2
                // Clearing f and calling h.d() under the target's monitor makes them one step for
                // other code that locks the same v_2.
                synchronized(target) {
                    target.f = false
                    target.h.d()
                }
            }
            2 -> {
                view as NoResultStatement
                throw NullPointerException()
            }
            3 -> DTBAdMRAIDInterstitialController.e(view as DTBAdMRAIDInterstitialController)
            4 -> DtbOmSdkSessionManager.g(view as Context)
            5 -> (view as WebView).stopLoading()
            6 -> cx.b(view as cx)
            7 -> jj.a(view as jj)
            8 -> PurposeDetailsScreen.y0(view as PurposeDetailsScreen)
            9 -> AdRendererContainer.a(view as AdRendererContainer)
            10 -> AdmCacheMonitor.b(view as AdmCacheMonitor)
            11 ->
            {
                val avatarPreview = (view as AvatarPreviewActivity)
                // GONE hides the loading view and also frees the space it took in the layout.
                avatarPreview.loadingView.visibility = View.GONE
            }
            12 -> (view as AppBackgroundAwareHandler.a).`this$0`.unpauseAction()

            13 -> ExpirationBasedDnsResourceCache.b(view as ExpirationBasedDnsResourceCache)
            14 -> SmaatoSdkRepository.g(view as Consumer<*>)
            15 -> {
                val presenter = (view as VastVideoPlayerPresenter.c)
                // If the reference's get() returns null, onNotNull skips the consumer, so nothing
                // is dispatched when no player view is held.
                Objects.onNotNull(presenter.`this$0`.vastVideoPlayerViewReference.get(), PresenterDispatchConsumer(8))
            }
            16 -> (view as MraidInterstitialActivity).handleBackClickability()
            17 -> MRAIDView.d(view as MRAIDView)
            else -> HyBidAdView.a(view as HyBidAdView)
        }
    }
}
