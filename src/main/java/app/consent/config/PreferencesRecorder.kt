package app.consent.config

import android.content.SharedPreferences
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.EventOrigin
import selmemex.consent.ConsentKeys.ConsentKey
import truetime.DateSource

/**
 * Writes the choice to the IABTCF_* keys that ad SDKs read: bit strings indexed from id 1.
 */
class PreferencesRecorder(private val prefs: SharedPreferences) : ConsentSdk.ConsentRecorder {
    override suspend fun recordConsent(data: ConsentData?, consentOptionId: Int?, eventOrigin: EventOrigin) {
        if (data == null) return
        prefs.edit()
            .putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_PurposeConsents", bits(data.purposesAllowed))
            .putString("IABTCF_PurposeLegitimateInterests", bits(data.purposesLegIntAllowed))
            .putString("IABTCF_SpecialFeaturesOptIns", bits(data.specialFeaturesAllowed))
            .putString("IABTCF_VendorConsents", bits(data.vendorsAllowed))
            .putString("IABTCF_VendorLegitimateInterests", bits(data.vendorLegIntAllowed))
            .putLong(ConsentKey.LAST_INTERACTION_TIME.value, DateSource.now().time)
            .apply()
    }

    private fun bits(ids: Set<Int>): String {
        val max = ids.maxOrNull() ?: 0
        val sb = StringBuilder()
        for (i in 1..max) sb.append(if (ids.contains(i)) '1' else '0')
        return sb.toString()
    }
}
