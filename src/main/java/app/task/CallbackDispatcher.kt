/*
 * Adapts one captured target to many callback interfaces; each override casts target to the type
 * that interface needs. An instance is therefore only usable through the interfaces that match
 * what was passed in. Where one method serves several uses (onUsersLoaded, call), mode selects
 * both the branch and the cast. A mismatched target and mode fails with ClassCastException when
 * the callback fires, not at construction.
 */
package app.task

import analytics.BundleListener
import analytics.BundleRelay
import android.os.Bundle
import billing.BillingManager
import billing.PurchaseListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.syledor.tapatalkpro.activity.forum.newtopic.GifSearchPresenter
import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout
import com.syledor.tapatalkpro.view.ForumViewHelper
import com.smaato.sdk.core.network.Request
import com.smaato.sdk.core.util.fi.Predicate
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.network.action.FollowerFetcher
import com.melvodex.base.network.action.PushTokenUtil
import app.attachment.DownloadTask
import media.MediaListLoader
import app.thread.ForumIntentBuilder
import net.pubnative.lite.sdk.api.RequestManager
import net.pubnative.lite.sdk.models.AdRequest
import net.pubnative.lite.sdk.models.AdRequestFactory
import rx.Emitter
import rx.Observer
import app.sytaria.SytariaFragment
import app.util.DebugLog
import app.util.StringUtils
import app.iap2.IapCallbacks
import java.io.OutputStream

class CallbackDispatcher(
    val target: Any?,
    val mode: Int
) : SearchService.Operation, BundleListener, Continuation<Any?, Any?>, com.inmobi.media.ab_2,
    FollowerFetcher.FollowerListListener, MultiSwipeRefreshLayout.ChildScrollUpCallback, RawAction1,
    Request.Body, Predicate<Any?>,
    OnSuccessListener<Any?>, AdRequestFactory.Callback {

    override fun onUsersLoaded(list: java.util.ArrayList<com.melvodex.base.model.UserBean>?) {
        // Mode 8 hands the list to a non-null target through its x_2 type; any other mode treats
        // target as a ForumViewHelper.
        when (mode) {
            8 -> {
                val listener = target as MediaListLoader.Listener?
                if (listener != null) {
                    (listener as com.applovin.exoplayer2.a.x_2).onUsersLoaded(list)
                }
            }
            else -> {
                val helper = target as ForumViewHelper
                // A null or empty list does nothing; only element 0 is used, and it must be a
                // MelvodexForum or the cast fails.
                if (list != null && list.size > 0) {
                    val forum = list[0] as MelvodexForum
                    ForumIntentBuilder(helper.activity, forum).open()
                }
            }
        }
    }

    /**
     * Drains the cursor, reading column 0 as an int and column 1 as a string, and records each row
     * as a dropped event with reason MAX_RETRIES_REACHED. DatabaseOrUploadTask.apply uses this
     * with mode 0; the result is always null.
     */
    override fun apply(o: Any?): Any? {
        val store = target as SearchService
        val cursor = o as android.database.Cursor
        while (cursor.moveToNext()) {
            val i = cursor.getInt(0)
            val string = cursor.getString(1)
            store.recordDroppedEvent(i, com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason.MAX_RETRIES_REACHED, string)
        }
        return null
    }

    override fun canScrollUp(): Boolean {
        val manager = (target as SytariaFragment).layoutManager
        // True unless the first fully visible item is position 0, so only a list at its top lets
        // the refresh gesture through; with no fully visible item the position is -1 and this
        // still returns true.
        return manager.findFirstCompletelyVisibleItemPosition() != 0
    }

    /**
     * A true flag yields a buffered Observable built from MultiActionAdapter(manager, 0); false
     * yields an error Observable carrying PLAY_STORE_UNAVAILABLE.
     */
    fun callOnConnected(o: Any?): Any? {
        val manager = target as BillingManager
        val connected = o as Boolean
        return if (connected) {
            rx.Observable.create(androidx.room.MultiActionAdapter(manager, 0) as rx.functions.Action1<rx.Emitter<Any?>>, rx.Emitter.BackpressureMode.BUFFER)
        } else {
            rx.Observable.error<Any?>(com.melvodex.iap.IAPException(com.melvodex.iap.IAPError.PLAY_STORE_UNAVAILABLE))
        }
    }

    override fun onBundle(bundle: Bundle?) {
        (target as BundleRelay).listener.onBundle(bundle)
    }

    override fun finish() {
        com.inmobi.media.da_2.a(target as com.inmobi.media.da_2)
    }

    override fun onRequestCreated(request: AdRequest?) {
        RequestManager.a(target as RequestManager, request)
    }

    /**
     * A non-empty token is registered against target as a Context; a null or empty one is only
     * logged at level 4.
     */
    override fun onSuccess(o: Any?) {
        val context = target as android.content.Context
        val s = o as String?
        if (!StringUtils.isEmpty(s)) {
            DebugLog.log(2, "push", "retrieve token successful")
            PushTokenUtil.registerToken(context, s)
        } else {
            DebugLog.log(4, "push", "token should not be null...")
        }
    }

    /**
     * Case-insensitive match against target; a null o gives false, since equals with a non-null
     * receiver returns false for null.
     */
    override fun test(o: Any?): Boolean {
        return (target as String).equals(o as String?, ignoreCase = true)
    }

    /**
     * Counts the latch down once whatever the task's outcome, so a thread waiting on it resumes
     * after completion.
     */
    override fun then(task: Task<Any?>): Any? {
        val latch = target as java.util.concurrent.CountDownLatch
        latch.countDown()
        return null
    }

    override fun writeTo(stream: OutputStream) {
        Request.a(target as ByteArray, stream)
    }

    /**
     * mode chooses both the cast of target and the meaning of o: a Throwable for modes 7, 9 and
     * 10, an Emitter for the default branch.
     */
    override fun call(o: Any?) {
        when (mode) {
            6 -> {
                val presenter = target as GifSearchPresenter
                val emitter = o as rx.Emitter<Any?>
                val gif = com.giphy.sdk.core.models.enums.MediaType.gif
                val r = com.giphy.sdk.core.models.enums.RatingType.r
                throw java.lang.NullPointerException()
            }
            7 -> {
                // On an error, mode 7 starts the purchase flow for AWARD_ONE_MONTH_VIP on the
                // shared BillingManager, with a null first argument and a PurchaseCallback
                // wrapping target.
                val callbacks = target as IapCallbacks
                val error = o as Throwable
                val manager = BillingManager.instance
                val id = com.melvodex.iap.SkuId.AWARD_ONE_MONTH_VIP
                val callback = IapCallbacks.PurchaseCallback(callbacks)
                manager.launchPurchaseFlow(null, id, callback)
                return
            }
            9 -> {
                // Mode 9 dismisses the activity's progress dialog when one exists and toasts the
                // error message.
                val activity = target as com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
                val error = o as Throwable
                val progress = activity.progressDialog
                progress?.dismiss()
                app.util.ToastUtils.show(activity, error.message)
                return
            }
            10 -> {
                // Mode 10 only clears the task's running flag; the error itself is not read.
                val task = target as DownloadTask
                val error = o as Throwable
                task.setRunning(false)
                return
            }
            else -> {
                // The default branch gates following on login: a logged-in ForumStatus is emitted
                // once and completed, while a guest gets an IllegalStateException.
                val status = target as com.melvodex.base.forum.ForumStatus
                val observer: Observer<Any?> = o as Emitter<Any?>
                if (status.isLogin) {
                    observer.onNext(status)
                    observer.onCompleted()
                } else {
                    observer.onError(java.lang.IllegalStateException("Guest cannot follow member"))
                }
                return
            }
        }
    }
}
