/*
 * Contract for reporting either a purchase flow's success or its failure message.
 */
package billing

interface PurchaseCallback {
    fun onFinished()
    fun onFailure(message: String)
}
