/*
 * Receives either a completed purchase or an IAPException.
 */
package billing

import com.melvodex.iap.IAPException

interface PurchaseListener {

    fun onPurchase(purchase: Purchase)

    fun onError(exception: IAPException)

}
