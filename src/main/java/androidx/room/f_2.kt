/*
 * Combines several small callbacks in one class built from a kind code and two captured values.
 * The interface that is invoked decides how d and e are cast, and only call reads c to choose
 * among its cases. The other overrides do one thing each: mark uploaded events as successful, run
 * SQL with bind arguments, or hand values to a static helper. Inside call, kinds 3, 4 and 5 open
 * an image preview, configure and start a consent flow, and report notification-channel settings;
 * any other kind acknowledges a billing purchase.
 */
package androidx.room

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.selmemex.mobilesdk.LRPrivacyManagerConfig
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.syledor.tapatalkpro.dialog.ConsentCallback
import com.syledor.tapatalkpro.dialog.GdprConsentListener
import com.syledor.tapatalkpro.photo_selector.PreviewImageActivity
import com.syledor.tapatalkpro.photo_selector.bean.Image
import com.syledor.tapatalkpro.push.PushChannel
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Wrapper
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.parser.WrapperParser
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.network.action.UrlRequester
import com.melvodex.base.network.engine.EngineUrlBuilder
import androidx.sqlite.db.SupportSQLiteDatabase
import app.consent.config.ConsentSdk
import app.consent.config.start
import app.config.AppConfig as AppHolder
import function.Transform
import guard.SyncGuard
import billing.BillingManager as BillingHelper
import billing.Purchase as IapPurchase
import billing.PurchaseResultHandler as PurchaseResultListener
import account.session.UserPrefs
import app.avatar3.AvatarPickerPresenter
import androidx.fragment.app.Fragment
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import setup.SdkSetup
import upload.Uploader
import app.util.ProgressHelper
import app.util.StringUtils
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.internal.Ref
import rx.Emitter
import rx.Observer
import rx.functions.Action1

/** Callback whose behaviour is selected by [c], acting on the captured [d] and [e]. */
public class f_2(kind: Int, first: Any?, second: Any?) : Transform<Any?, Any?>,
    com.applovin.exoplayer2.l.ListenerSet.Event<Any?>, SyncGuard.CriticalBlock<Any?>, Action1<Any?>, NonNullConsumer<Any> {

    /**
     * Read only by call: 3, 4 and 5 each pick a case, and any other value falls through to the
     * purchase acknowledgement.
     */
    @JvmField
    public val c: Int = kind
    /**
     * First captured value; its cast type depends on which override runs and, inside call, on c.
     */
    @JvmField
    public val d: Any? = first
    /**
     * Second captured value, cast in the same way as d.
     */
    @JvmField
    public val e: Any? = second

    /**
     * Records the captured persisted events as successful in the uploader's event store and
     * returns null.
     */
    public override fun execute(): Any? {
        val uploader: Uploader = d as Uploader
        val events: Iterable<PersistedEvent> = e as Iterable<PersistedEvent>
        uploader.eventStore.recordSuccess(events)
        return null
    }

    /**
     * Runs the captured SQL with the captured bind arguments on the database passed in, and
     * returns null.
     */
    public override fun apply(o: Any?): Any? {
        val sql: String = d as String
        val bindArgs: Array<Any?> = e as Array<Any?>
        (o as SupportSQLiteDatabase).execSQL(sql, bindArgs)
        return null
    }

    public override fun call(o: Any?) {
        when (c) {
            // Opens a preview of the chosen image from the fragment, using the presenter's gallery
            // request code.
            3 -> {
                val fragment: Fragment = d as Fragment
                val owner: AvatarPickerPresenter = e as AvatarPickerPresenter
                val image: Image = o as Image
                PreviewImageActivity.start(fragment, image, owner.galleryRequestCode, true)
            }
            // Builds a consent configuration from a bundled JSON asset and installs it with one
            // listener on the SDK and on both its UIs. It then starts the flow, with the emitter
            // and progress holder passed to ConsentCallback.
            4 -> {
                val context: Context = d as Context
                val progressDialogUtil: Ref.ObjectRef<ProgressHelper> = e as Ref.ObjectRef<ProgressHelper>
                val emitter: Emitter<Boolean> = o as Emitter<Boolean>
                val application: Context = context.applicationContext
                var buffer: ByteArray? = null
                try {
                    val open: InputStream = application.resources.assets.open("tcf_fallback_configuration.json")
                    val bytes = ByteArray(open.available())
                    open.read(bytes)
                    open.close()
                    buffer = bytes
                } catch (iOException: IOException) {
                }
                val configuration: Configuration = Configuration(buffer)
                val config: LRPrivacyManagerConfig = LRPrivacyManagerConfig("YOUR_SELMEMEX_APP_ID", configuration)
                SdkSetup.prepare()
                ConsentSdk.config = config
                ConsentSdk.dispatch(LREvent.STUB)
                kotlin.reflect.q_2.logInfo(ConsentSdk, "SelmeMex SDK configured successfully.")
                // The same listener is set on the SDK and on each UI that exists, so consent
                // results reach it from any of them.
                val consentListener = GdprConsentListener(context)
                ConsentSdk.consentListener = consentListener
                val primaryUi = ConsentSdk.primaryUi
                if (primaryUi != null) {
                    primaryUi.listener = consentListener
                }
                val secondaryUi = ConsentSdk.secondaryUi
                if (secondaryUi != null) {
                    secondaryUi.listener = consentListener
                }
                // start runs last, after the config, listener and UIs are all in place.
                ConsentSdk.start(context, ConsentCallback(emitter, progressDialogUtil))
            }
            // Reads how each known push channel is set into a map of short keys, sends the map for
            // the forum user, then emits true and completes.
            5 -> {
                val notificationManager: NotificationManager = d as NotificationManager
                val tkForum: MelvodexForum = e as MelvodexForum
                val observer: Observer<Boolean> = o as Emitter<Boolean>
                val stateBucket: HashMap<String, Int> = HashMap()
                for (notificationChannel: NotificationChannel in notificationManager.notificationChannels) {
                    // Importance 0 is NotificationManager.IMPORTANCE_NONE, so a blocked channel
                    // stores 0 and any other stores 1. For example, a MENTION channel at default
                    // importance stores tag=1.
                    val enabled: Int = if (notificationChannel.importance != 0) 1 else 0
                    val key: String? = when (notificationChannel.id) {
                        PushChannel.SUBSCRIBE_TOPIC.id() -> "sub"
                        PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA.id() -> "newtopic"
                        PushChannel.PM_OR_CONV.id() -> "pm"
                        PushChannel.LIKE_OR_THANK.id() -> "thank"
                        PushChannel.MENTION.id() -> "tag"
                        PushChannel.QUOTE.id() -> "quote"
                        else -> null
                    }
                    // Channels with any other id are left out of the request.
                    if (key != null) {
                        stateBucket.put(key, enabled)
                    }
                }
                val applicationContext: Context = AppHolder.context.applicationContext
                val applicationRequestInfo: Context = applicationContext.applicationContext
                UserPrefs.getInstance().auid.toInt()
                val token: String = tkForum.userId
                // The request is skipped when the user id is empty or trims to "0"; the observer
                // still receives true and completes.
                if (!StringUtils.isEmpty(token) && token.trim { it <= ' ' } != "0") {
                    val appId: Int = "00000".toInt()
                    val url: String = EngineUrlBuilder.buildUrl(applicationRequestInfo,
                        "https://apis.forum-app.example/api/user/byo_push_settings/update", true, true, true)
                    val stringBuilder: StringBuilder = StringBuilder(url)
                    stringBuilder.append("&aid=")
                    stringBuilder.append(appId)
                    stringBuilder.append("&uid=")
                    stringBuilder.append(token)
                    // Each entry appends &key=value, such as &pm=0&quote=1; HashMap iteration
                    // gives no fixed key order.
                    for (name in stateBucket.keys) {
                        android.support.v4.media.d_2.appendAll(stringBuilder, "&", name, "=")
                        stringBuilder.append(stateBucket[name])
                    }
                    UrlRequester.request(applicationRequestInfo, stringBuilder.toString(), null)
                }
                observer.onNext(true)
                observer.onCompleted()
            }
            else -> {
                // Acknowledges the purchase through the billing client and reports the outcome,
                // with the token, to a PurchaseResultListener that wraps the emitter.
                val iapPurchase: IapPurchase = d as IapPurchase
                val billingHelper: BillingHelper = e as BillingHelper
                val emitter: Emitter<Any?> = o as Emitter<Any?>
                // A purchase without a token throws IllegalArgumentException before the billing
                // client is touched.
                val purchaseToken: String = iapPurchase.token
                    ?: throw IllegalArgumentException("Purchase token must be set")
                val params = com.android.billingclient.api.g_2()
                params.a = purchaseToken
                val billingClient: com.android.billingclient.api.c_2 = billingHelper.billingClient
                val listener = PurchaseResultListener(emitter)
                // When the client check fails, a fixed result is logged and passed to the listener
                // at once.
                if (!billingClient.e()) {
                    val result: com.android.billingclient.api.f_2 = com.android.billingclient.api.u_2.l
                    billingClient.f.log(kotlin.jvm.internal.n_2.C(2, 4, result))
                    listener.onAcknowledged(result, params.a)
                } else if (billingClient.m(com.android.billingclient.api.l0_2(billingClient, params, listener, 1), 30000L,
                        com.android.billingclient.api.b0_2(billingClient, listener, params), billingClient.i()) == null) {
                    // When the scheduling call returns null, a status read from the client is
                    // logged and reported instead; otherwise the listener is left to the scheduled
                    // work.
                    val status: com.android.billingclient.api.f_2 = billingClient.k()
                    billingClient.f.log(kotlin.jvm.internal.n_2.C(25, 4, status))
                    listener.onAcknowledged(status, params.a)
                }
            }
        }
    }

    /**
     * Hands the wrapper builder, the captured list and the parse result to a static parser helper.
     */
    public override fun accept(o: Any) {
        WrapperParser.a(d as Wrapper.Builder, e as List<Any?>, o as ParseResult<*>)
    }

    /**
     * Forwards the event time, the exception and the listener argument to a static helper.
     */
    public override fun invoke(o: Any?) {
        com.applovin.exoplayer2.a.a_2.T(d as com.applovin.exoplayer2.a.AnalyticsListener.EventTime, e as Exception,
            o as com.applovin.exoplayer2.a.AnalyticsListener)
    }
}
