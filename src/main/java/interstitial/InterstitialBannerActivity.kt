/*
 * Shows an interstitial banner view, taken from a shared cache by id, with a close button, and
 * passes the banner's impression, click and close events to its dispatcher. onCreate moves the
 * cached view into the container and registers this activity as its state listener, so the
 * overridden callbacks are driven by the banner. The canDispatchClose flag lets a close event be
 * posted once, whichever comes first: a banner close, a back press, an activity result or destroy.
 * If no banner is cached under the given id, the activity logs an error and finishes.
 */
package interstitial

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import adcore.BannerStateListener
import adcore.BaseTask
import adevents.BannerClickedTask
import adevents.BannerClosedTask
import adevents.BannerImpressionTask
import com.smaato.soma.debug.DebugCategory
import debuglog.DebugLogger
import debuglog.LogMessage
import java.lang.ref.WeakReference
import kotlin.jvm.internal.s_2
import viewutil.ViewUtils
import widget.CloseButton

class InterstitialBannerActivity: BaseSearchFragment(), BannerStateListener {

    private var banner: InterstitialBannerView? = null
    /**
     * The flag is cleared only when a dispatcher exists to post to, so a later path can still post
     * the close event if an earlier one found no dispatcher.
     */
    private var canDispatchClose: Boolean = true

    override fun onBannerImpression() {
        banner?.getInterstitialAdDispatcher()?.let {
            it.handler.post(BannerImpressionTask(it))
        }
    }

    /**
     * The activity finishes on a banner close even when no close event is posted.
     */
    override fun onBannerClosed() {
        if(canDispatchClose) {
            banner?.getInterstitialAdDispatcher()?.let {
                it.handler.post(BannerClosedTask(it))
                canDispatchClose = false
            }
        }
        finish()
    }

    override fun onBannerClicked() {
        banner?.getInterstitialAdDispatcher()?.let {
            it.handler.post(BannerClickedTask(it))
        }
    }

    override fun onBackPressed() {
        if(canDispatchClose) {
            banner?.getInterstitialAdDispatcher()?.let {
                it.handler.post(BannerClosedTask(it))
                canDispatchClose = false
            }
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        object: BaseTask() {
            override fun doInBackground(): Any? {

                // A missing extra gives 0; remove takes the view out of the cache, so each cached
                // banner can be claimed by one activity only.
                val interstitialViewCacheId: Long = intent.getLongExtra("interstitialViewCacheId", 0L)
                banner = ClickIntentActivityBase.iconColor.remove(interstitialViewCacheId)
                if(banner == null) {
                    DebugLogger.log(LogMessage("c", "InterstitialBannerView is null, closing activity", 1, DebugCategory.ERROR))
                    finish()
                }else {
                    banner?.setContext(WeakReference(this@InterstitialBannerActivity).get())
                    banner?.setBannerStateListener(this@InterstitialBannerActivity)
                    // The view must be detached first, since Android refuses to add a view that
                    // already has a parent.
                    ViewUtils.removeFromParent(banner)
                    try {
                        // The banner fills the container in both
                        // directions.
                        container.addView(banner, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    }catch (throwable: Throwable) {
                        container.addView(banner, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    }

                    // A square close button of 50 dp in pixels; it is added after the banner so
                    // that it is drawn above it.
                    closeButton = CloseButton(baseContext)
                    s_2.readDensity()
                    val closeButtonSize = s_2.dpToPx(50)
                    closeButton.layoutParams.width = closeButtonSize
                    closeButton.layoutParams.height = closeButtonSize
                    closeButton.setOnClickListener(CloseClickListener(this@InterstitialBannerActivity))
                    container.addView(closeButton)

                    banner?.controller?.let { bannerView ->
                        bannerView.session.connector?.let { videoController ->
                            videoController.n(videoController.c.visibility == View.VISIBLE)
                            videoController.f()
                            videoController.i(videoController.l)
                        }
                    }
                }
                return null
            }
        }.execute()
    }

    override fun onDestroy() {
        banner?.let { banner ->
            banner.controller?.let { bannerView ->
                bannerView.session.connector?.let { videoController ->
                    if (bannerView.isReady()) {
                        videoController.o()
                        videoController.c()
                    }
                }
            }

            // Destroy is the last path that can post the close event if no earlier path did.
            if(canDispatchClose) {
                banner.getInterstitialAdDispatcher()?.let {
                    it.handler.post(BannerClosedTask(it))
                    canDispatchClose = false
                }
            }
        }

        super.onDestroy()
    }

    /**
     * Any activity result counts as a close and posts the close event if none was sent yet.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(canDispatchClose) {
            banner?.getInterstitialAdDispatcher()?.let {
                it.handler.post(BannerClosedTask(it))
                canDispatchClose = false
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
