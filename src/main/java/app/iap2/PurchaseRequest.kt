package app.iap2

import app.base2.BaseActivity
import app.util.ToastUtils
import billing.BillingManager
import billing.Purchase
import billing.PurchaseListener
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException
import com.melvodex.iap.SkuId
import rx.android.schedulers.AndroidSchedulers

/**
 * Buys one VIP product for the screen that asks: connects billing, checks that the store is
 * there, then launches the purchase flow for sku. A bought purchase goes to listener; a store
 * that is missing or refuses is shown as a toast with the billing error.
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

    private fun showError(error: Throwable) {
        if (!activity.isFinishing) {
            ToastUtils.showShortToast(activity, error.message)
        }
    }
}
