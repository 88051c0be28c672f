package app.sync

import com.selmemex.mobilesdk.a_2

interface ConsentCallback {
    /**
     * Reports the consent outcome. err is nullable, so implementations must handle its absence.
     */
    fun onConsentResult(success: Boolean, err: a_2?)
}
