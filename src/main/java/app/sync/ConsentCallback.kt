/*
 * Reports whether a consent request succeeded, with an optional SdkException.
 */
package app.sync

import com.selmemex.mobilesdk.SdkException

interface ConsentCallback {
    fun onConsentResult(success: Boolean, err: SdkException?)
}
