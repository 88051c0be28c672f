package privacy

/**
 * Told whether the consent SDK started (or a consent request ended) successfully.
 */
interface ConsentResultListener {
    fun onConsentResult(result: Boolean, e: com.selmemex.mobilesdk.SdkException?)
}
