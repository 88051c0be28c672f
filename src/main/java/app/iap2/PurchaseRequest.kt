package app.iap2

import account.session.UserPrefs
import android.content.Context
import androidx.room.u_2
import app.base2.BaseActivity
import app.util.ToastUtils
import billing.BillingManager
import billing.Purchase
import billing.PurchaseListener
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException
import com.melvodex.base.network.action.AjaxClient
import com.melvodex.base.network.engine.ParsedResponse
import com.melvodex.iap.R
import com.melvodex.iap.SkuId
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Buys one VIP product for the screen that asks: connects billing, checks that the store is
 * there, then launches the purchase flow for sku. A bought purchase goes to listener; a bought VIP
 * plan is then sent to the account server, which checks its receipt and makes the account VIP
 * ("purchase_vip_successfully" is posted, the screen closes). A store that is missing or refuses,
 * or a refused receipt, is shown as a toast.
 */
class PurchaseRequest(val activity: BaseActivity) {
    var tag: String? = null
    var sku: SkuId? = null
    var listener: (Purchase) -> Unit = {}

    fun start() {
        val sku = sku ?: return
        val manager = BillingManager.instance
        manager.connect(activity)
        manager.checkServiceAvailable(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ available ->
                    if (available) {
                        manager.launchPurchaseFlow(activity, sku, object : PurchaseListener {
                            override fun onPurchase(purchase: Purchase) {
                                listener(purchase)
                                if (!SkuId.AWARD_SKU_SET.contains(purchase.skuId)) verify(purchase)
                            }

                            override fun onError(exception: IAPException) {
                                showError(exception)
                            }
                        })
                    } else {
                        showError(IAPException(IAPError.PLAY_STORE_UNAVAILABLE))
                    }
                }, { error -> showError(error) })
    }

    private fun verify(purchase: Purchase) {
        val context = activity.applicationContext
        Observable.fromCallable {
            val form = u_2.b(context)
            form.c(true, true)
            val map = form.a()
            map["sku"] = purchase.skuId.value
            map["receipt"] = purchase.token
            var reply: ParsedResponse? = null
            AjaxClient(context).postForm("https://apis.forumapp.example/api/vip/vip_purchase", map,
                    object : AjaxClient.ResultCallback<Any>() {
                        override fun onSuccess(result: Any?) {
                            reply = ParsedResponse.parse(result)
                        }
                    })
            reply
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reply ->
                    if (reply != null && reply.success && reply.dataObject != null) {
                        UserPrefs.getInstance().saveFromJson(reply.dataObject, false)
                        kotlin.reflect.q_2.J("purchase_vip_successfully")
                        activity.finish()
                    } else {
                        showError(Exception(reply?.description ?: activity.getString(R.string.network_error)))
                    }
                }, { error -> showError(error) })
    }

    private fun showError(error: Throwable) {
        if (!activity.isFinishing) {
            ToastUtils.showShortToast(activity, errorText(activity, error))
        }
    }
}

/** A billing error's words: its code (IAPError.value) names the string "billing_<code>"; other errors keep their message. */
internal fun errorText(context: Context, error: Throwable): String? {
    val id = if (error is IAPException) context.resources.getIdentifier("billing_" + error.error.value, "string", context.packageName) else 0
    return if (id != 0) context.getString(id) else error.message
}
