/*
 * Nests a PurchaseListener whose constructor takes an IapCallbacks without keeping it; both of its
 * callbacks throw NullPointerException when called.
 */
package app.iap2

import billing.Purchase
import billing.PurchaseListener
import com.melvodex.iap.IAPException

class IapCallbacks : BaseIapHandler() {

    class PurchaseCallback(
            iapCallbacks: IapCallbacks
    ) : PurchaseListener {
        override fun onPurchase(purchase: Purchase) {
            throw NullPointerException()
        }

        override fun onError(throwable: IAPException) {
            throw NullPointerException()
        }
    }
}
