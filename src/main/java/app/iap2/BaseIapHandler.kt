package app.iap2

/**
 * Base of the in-app purchase handlers; PurchaseCallback is the type their purchase callbacks
 * are handed around as.
 */
abstract class BaseIapHandler {
    open class PurchaseCallback
}
