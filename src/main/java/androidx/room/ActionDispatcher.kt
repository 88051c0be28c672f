/*
 * Adapts a pair of stored values to several single-method callback interfaces, so one object can
 * serve as a callback, function, consumer or emitter action. Each override casts first and second
 * to the types it needs and hands them, with its own argument, to a handler. Only invoke and the
 * Emitter call read kind. A stored value of the wrong type throws ClassCastException at its cast.
 */
package androidx.room

import android.content.Context
import android.net.Uri
import androidx.arch.core.util.Function
import app.avatar3.AvatarPickerPresenter
import app.base2.BaseActivity
import app.base2.ForumActivity
import billing.BillingManager
import billing.EmitterCallback
import app.callback2.ResultContainer
import app.callback2.Value
import com.applovin.exoplayer2.ac_2
import com.syledor.tapatalkpro.photo_selector.bean.Image
import com.smaato.sdk.video.fi.CheckedFunction
import com.smaato.sdk.video.fi.CheckedFunctionUtils
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Linear
import com.smaato.sdk.video.vast.parser.LinearParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.UserBean
import java.io.File
import app.thread2.FollowRepository
import rx.Emitter
import rx.Observer
import rx.functions.Action1
import rx.functions.Func1
import app.util.FileUtils

/**
 * kind picks the branch: in invoke 1 goes to G and any other value to V; in the Emitter call 4
 * takes the camera image path and any other value the billing path.
 */
class ActionDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function<Any?, Any?>, com.applovin.exoplayer2.l.ListenerSet.Event<Any?>, ResultContainer.Callback2<Any?>, Action1<Emitter<Any?>?>,
    Func1<List<*>?, Any?>, CheckedFunction<Any?, Any?>, NonNullConsumer<Any> {
    /**
     * Sends one result to both callbacks, first then second; if the first throws, the second never
     * sees it.
     */
    override fun onResult(value: Value<Any?>?) {
        val firstCallback: ResultContainer.Callback2<Any?> = first as ResultContainer.Callback2<Any?>
        val secondCallback: ResultContainer.Callback2<Any?> = second as ResultContainer.Callback2<Any?>
        firstCallback.onResult(value)
        secondCallback.onResult(value)
    }

    override fun accept(param1: Any) {
        // The argument must be a ParseResult, while first and second may be null because they are
        // cast to nullable types.
        LinearParser.g(first as Linear.Builder?, second as List<*>?, param1 as ParseResult<*>)
    }

    override fun apply(param1: Any?): Any? {
        return CheckedFunctionUtils.b(
            first as CheckedFunction<Any?, Any?>?,
            second as CheckedFunction<Any?, Any?>?,
            param1
        )
    }

    /**
     * Fetches follow status for the given users in this forum.
     */
    override fun call(list: List<*>?): Any? {
        val activity = first as ForumActivity
        val forumStatus = second as ForumStatus
        val forumId = forumStatus.forumId
        // The user id goes along only when the forum status says logged in; otherwise null is
        // passed.
        return FollowRepository(activity).fetchFollowStatus(
            list as List<UserBean>?,
            forumId,
            if (forumStatus.isLogin) forumStatus.userId else null
        )
    }

    /**
     * With kind 1 the second value is cast to e_2; with every other kind, 0 included, it is cast
     * to ac_2 instead.
     */
    override fun invoke(param1: Any?) {
        when (kind) {
            1 -> com.applovin.exoplayer2.a.a_2.G(
                first as com.applovin.exoplayer2.a.AnalyticsListener.EventTime?,
                second as com.applovin.exoplayer2.c.e_2?,
                param1 as com.applovin.exoplayer2.a.AnalyticsListener?
            )
            else -> com.applovin.exoplayer2.a.a_2.V(
                first as com.applovin.exoplayer2.a.AnalyticsListener.EventTime?,
                second as ac_2?,
                param1 as com.applovin.exoplayer2.a.AnalyticsListener?
            )
        }
    }

    override fun call(r: Emitter<Any?>?) {
        when (kind) {
            4 -> {
                val presenter = first as AvatarPickerPresenter
                val context: Context = second as BaseActivity
                val observer: Observer<Any?>? = r
                // The path comes from the presenter, so the camera must have written there before
                // this runs.
                val file = File(presenter.cameraImagePath)
                // A missing file throws before anything is emitted, so subscribers see an error
                // and no item.
                if (!file.exists()) {
                    throw RuntimeException("file not found!")
                }
                val type = context.contentResolver.getType(Uri.fromFile(file))
                // The MIME type comes from the content resolver, falling back to FileUtils when it
                // returns null; the timestamp is the current time, not the file's.
                val image = Image(file.path, file.name, System.currentTimeMillis(), type ?: FileUtils.getMimeType(file))
                // Emits exactly one Image and then completes; a null emitter throws here.
                observer!!.onNext(image)
                observer.onCompleted()
            }
            else -> {
                // Reports true at once when the billing client is ready, else connects first
                val billingManager = first as BillingManager
                val context = second as Context
                val emitter = r
                // connect runs only while connecting reads false.
                if (!billingManager.connecting.get()) {
                    billingManager.connect(context)
                }
                // The early return needs both the connected flag and the client check; if either
                // is false, the emitter is answered through the setup listener below.
                if (billingManager.connected.get()) {
                    if (billingManager.billingClient.e()) {
                        emitter!!.onNext(true)
                        emitter.onCompleted()
                        return
                    }
                }
                // The emitter is wrapped in EmitterCallback inside a BillingSetupListener and
                // passed to h, so no value is emitted in this method.
                billingManager.billingClient.h(billingManager.BillingSetupListener(EmitterCallback(emitter as Emitter<Boolean>)))
            }
        }
    }
}
