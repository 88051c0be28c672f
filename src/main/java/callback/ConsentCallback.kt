package callback

import com.selmemex.mobilesdk.SdkException

/**
 * Told the outcome of a consent save made from the privacy manager.
 */
interface ConsentCallback {
    fun onConsentResult(isSuccess: Boolean, exception: SdkException?)
}
