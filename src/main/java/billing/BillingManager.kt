/*
 * Wraps a billing client behind connection flags, a purchase launcher and Rx observables that
 * check and query purchases. connect must run before launchPurchaseFlow, because connect assigns
 * the lateinit billingClient. checkPurchase and queryPurchases both start with
 * checkServiceAvailable and pass its Boolean to a later step. The connection flags and the
 * products map use atomic and synchronized types so that several threads can read and set them.
 */
package billing

import account.session.UserPrefs
import android.content.Context
import app.base2.BaseActivity
import app.iap.MultiCallbackAdapter
import app.util.PbeCipher
import com.android.billingclient.api.c_2
import com.android.billingclient.api.d_2
import com.android.billingclient.api.f_2
import com.android.billingclient.api.n_2
import com.melvodex.iap.SkuId
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import rx.Emitter
import rx.Observable
import rx.functions.Action1
import rx.schedulers.Schedulers

class BillingManager {
    /**
     * Assigned in connect; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var billingClient: c_2
    /**
     * Each launchPurchaseFlow call replaces it, so only the latest caller's listener is kept.
     */
    @JvmField
    var listener: PurchaseListener? = null

    /**
     * The first connect call sets it, and later connect calls do nothing while it stays true.
     */
    @JvmField
    val connecting = AtomicBoolean(false)
    /**
     * Becomes true after a zero response code and false after an error result or the b() callback.
     */
    @JvmField
    val connected = AtomicBoolean(false)

    /**
     * Its capacity is the combined size of the monthly, yearly and lifetime SKU sets. Single calls
     * are locked, but iterating the map means holding its lock.
     */
    @JvmField
    val products = Collections.synchronizedMap(
            HashMap<SkuId, SkuDetailItem>(
                    SkuId.MONTHLY_VIP_SKU_SET.size +
                            SkuId.YEARLY_VIP_SKU_SET.size +
                            SkuId.LIFETIME_VIP_SKU_SET.size
            )
    )

    /**
     * Reports the setup outcome to the optional callback and keeps connected in step with it.
     * connect passes null, so in that case only the flag changes.
     */
    inner class BillingSetupListener(private val callback: PurchaseCallback?) : d_2 {
        override fun a(billingResult: f_2) {
            val responseCode = billingResult.a
            // 0 is the billing library's OK response code
            if (responseCode == 0) {
                connected.compareAndSet(false, true)
                callback?.onFinished()
            } else {
                connected.compareAndSet(true, false)
                callback?.onFailure(billingResult.b)
            }
        }

        override fun b() {
            connected.compareAndSet(true, false)
            callback?.onFailure("Play Store disconnected")
        }
    }

    /**
     * Only the call that moves connecting from false to true builds the client. It uses the
     * application context rather than the given one, so no Activity is held.
     */
    fun connect(context: Context) {
        if (connecting.compareAndSet(false, true)) {
            val appContext = context.applicationContext
            val updatesListener = purchaseListener
            if (updatesListener == null) {
                throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
            }
            billingClient = c_2(appContext, updatesListener)
            // With a null callback, the outcome shows only in the connected flag.
            billingClient.h(BillingSetupListener(null))
        }
    }

    /**
     * Stores the listener before building the request, so later results go to this caller.
     * billingClient must already be set by connect.
     */
    fun launchPurchaseFlow(activity: BaseActivity?, skuId: SkuId, listener: PurchaseListener?) {
        this.listener = listener

        val builder = n_2.a_2()
        builder.b = ArrayList(listOf(skuId.value))
        // A SKU in LIFETIME_VIP_SKU_SET or AWARD_SKU_SET gets "inapp", and one in
        // MONTHLY_VIP_SKU_SET gets "subs". The request always carries just this one SKU value.
        builder.a = if (SkuId.LIFETIME_VIP_SKU_SET.contains(skuId) || SkuId.AWARD_SKU_SET.contains(skuId)) "inapp" else "subs"
        val sku = builder.a()

        billingClient.g(sku, MultiCallbackAdapter(this, activity))
    }

    /**
     * Runs the availability check, then hands its Boolean to a function built from purchase and
     * this manager. The cast to Func1 is unchecked, which the annotation suppresses.
     */
    @Suppress("UNCHECKED_CAST")
    fun checkPurchase(context: Context, purchase: Purchase): Observable<Boolean> {
        return checkServiceAvailable(context)
                .flatMap(com.applovin.exoplayer2.a.c_2(9, purchase, this) as rx.functions.Func1<Boolean, Observable<Boolean>>)
    }

    /**
     * observeOn moves the flatMap step and everything after it onto the io scheduler.
     */
    fun queryPurchases(context: Context): Observable<List<Purchase>> {
        return checkServiceAvailable(context)
                .observeOn(Schedulers.io())
                .flatMap(com.facebook.login.widget.b_2(this, 11))
    }

    /**
     * connect passes this to the client constructor. As a property initializer, it is set before
     * any method can run.
     */
    @JvmField
    val purchaseListener = com.renlarix.sdk.mraid.MultiCallback(this@BillingManager, 12)

    /**
     * Each subscription runs the action again, and BUFFER queues emitted values until the
     * subscriber requests them.
     */
    fun checkServiceAvailable(context: Context): Observable<Boolean> =
            Observable.create<Boolean>(androidx.room.ActionDispatcher(8, this, context) as Action1<Emitter<Boolean>>, Emitter.BackpressureMode.BUFFER)

    fun validatePurchase(iapPurchase: Purchase): Observable<Boolean> =
            Observable.create<Boolean>(androidx.room.f_2(7, iapPurchase, this) as Action1<Emitter<Boolean>>, Emitter.BackpressureMode.BUFFER)

    companion object {
        // The shared instance is created with the companion. The public constructor still allows
        // separate managers, each with its own flags and client.
        @JvmField
        val instance = BillingManager()
    }

    object PurchaseHelper {

        /**
         * A null payload is decrypted as an empty string. "abc-xyz" gives "abc". "a-b-c" has three
         * parts and is returned whole, and so is "abc-", which has one part once the empty tail is
         * dropped.
         */
        fun getProductId(purchase: Purchase): String {
            val raw = PbeCipher().apply {
                init()
            }.let { PbeCipher.decrypt(purchase.payload ?: "") }

            // trailing empty parts are dropped before counting
            val strings = Regex("-").split(raw, 0).dropLastWhile { it.isEmpty() }.toTypedArray()

            val productId = if (strings.size == 2) {
                strings[0]
            } else {
                raw
            }

            return productId
        }

        /**
         * True when the decrypted payload equals the stored auid alone, or the auid, a '-' and the
         * email. For auid 42 this accepts "42", or "42-" followed by the email.
         */
        fun matchesAppVersion(purchase: Purchase): Boolean {
            val userPref = UserPrefs.getInstance()

            val raw = PbeCipher().apply {
                init()
            }.let { PbeCipher.decrypt(purchase.payload ?: "") }

            return "${userPref.auid}-${userPref.email}" == raw || userPref.auid.toString() == raw
        }
    }
}
