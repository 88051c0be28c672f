/*
 * Defers one of many callbacks, picked by runnableType, until run is called. It carries two
 * arguments whose types depend on that code. Each branch casts dataA and dataB to what it expects,
 * so a mismatched pairing fails only at run time. Codes above 12 or below 0 go to the
 * bitmap-downloader branch. The secondary constructor accepts a String tag, as the strict-mode
 * case uses.
 */
package tasks

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import androidx.fragment.app.strictmode.Violation
import com.amazon.aps.ads.util.adview.g_2
import com.applovin.exoplayer2.c.e_2
import com.applovin.exoplayer2.m.n_2
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.FetchedAppSettings
import com.facebook.login.widget.LoginButton
import com.smaato.sdk.core.linkhandler.LinkHandler
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import com.smaato.sdk.core.util.fi.Consumer
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdViewModel
import com.smaato.sdk.nativead.repository.NativeAdRepository
import com.smaato.sdk.rewarded.EventListener
import com.smaato.sdk.rewarded.RewardedRequestError
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications
import com.smaato.sdk.video.vast.tracking.VastErrorTracker
import java.util.concurrent.ScheduledFuture
import app.callback2.Value
import net.pubnative.lite.sdk.utils.PNBitmapDownloader
import app.inject.LazySingleton
import intents.IntentHandler

class CallbackRunnable(val runnableType: Int, val dataA: Any, val dataB: Any): Runnable {
    constructor(runnableType: Int, logTag: String, violation: Any) : this(runnableType, logTag as Any, violation)
    override fun run() {
        when (runnableType) {

            0 -> {
                // Code 0 logs the violation with the tag prepended and then throws it on whatever
                // thread runs this.
                val violation = dataB as Violation
                Log.e("FragmentStrictMode", dataA as String + "Policy violation with PENALTY_DEATH in ", violation);
                throw violation
            }
            // Codes 1 and 12 take the target object from dataB and the String from dataA, the
            // reverse of most branches.
            1 -> g_2.e(dataB as g_2, dataA as String)
            2 -> n_2.a_2.d(dataA as n_2.a_2, dataB as e_2)

            3 -> Task.Companion.a(dataA as ScheduledFuture<*>, dataB as TaskCompletionSource<*>)
            4 -> LoginButton.d(dataA as LoginButton, dataB as FetchedAppSettings)
            5 -> {
                val singleton = dataA as LazySingleton
                val obj = dataB as Value
                // Code 5 provides a LazySingleton's value once; any delegate other than
                // UNINITIALIZED means a value was already set.
                if (singleton.delegate !== LazySingleton.UNINITIALIZED)
                    throw IllegalStateException("provide() can be called only once.")
                val pendingCallbacks = singleton.let {
                    // Taking and clearing pendingListeners and setting delegate under the
                    // singleton's lock makes them one step for other code locking the same object.
                    synchronized(it) {
                        val pendingCallbacksTmp = singleton.pendingListeners
                        singleton.pendingListeners = null
                        singleton.delegate = obj
                        return@let pendingCallbacksTmp
                    }
                }
                // The listeners are notified outside the lock; if none were pending, this is
                // skipped.
                pendingCallbacks?.onResult(obj)
            }
            6 -> {
                // dataA is only type-checked here; the intent goes to the static handleIntent.
                dataA as IntentHandler
                IntentHandler.handleIntent(dataB as Intent)
            }
            7 -> LinkHandler.c(dataA as LinkHandler, dataB as List<*>)

            8 -> SmaatoSdkRepository.h(dataA as Consumer<*>, dataB as Exception)
            9 -> InterstitialAdViewModel.a.a(dataA as InterstitialAdViewModel.a, (dataB) as Activity)
            10 -> NativeAdRepository.q(dataA as ImageView, dataB as Bitmap)
            11 -> RewardedAdEventListenerNotifications.h(dataA as EventListener, dataB as RewardedRequestError)

            12 -> VastErrorTracker.a(dataB as VastErrorTracker, dataA as String)
            else -> PNBitmapDownloader.a(dataA as PNBitmapDownloader, dataB as Bitmap)


        }
    }
}
