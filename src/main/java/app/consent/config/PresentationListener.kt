/*
 * Consent callback that logs one debug line per result, ignoring the error flag and exception.
 */
package app.consent.config

import callback.ConsentCallback
import kotlin.reflect.q_2

class PresentationListener : ConsentCallback {

    override fun onConsentResult(hasError: Boolean, exception: com.selmemex.mobilesdk.SdkException?) {
        q_2.logDebug(this, "UI presented")
    }
}
