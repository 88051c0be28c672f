/*
 * PreferencesRecorder records a consent choice by writing it into shared preferences under the
 * IABTCF_* keys, together with the last interaction time. recordConsent builds the TC string
 * through tcString, which reads the current vendor list and configuration from ConsentSdk. It
 * turns each id set into a bit string with bits. All keys go through one editor and are applied as
 * a single batch.
 */
package app.consent.config

import android.content.SharedPreferences
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.EventOrigin
import consent.tcf.TcString
import consent.tcf.TcStringBuilder
import consent.ui.UtcDayStart
import privacy.consent.ConsentConfig
import selmemex.consent.ConsentKeys.ConsentKey
import truetime.DateSource

/**
 * Writes the choice to the IABTCF_* keys that ad SDKs read: the TC string and bit strings indexed
 * from id 1.
 */
class PreferencesRecorder(private val prefs: SharedPreferences) : ConsentSdk.ConsentRecorder {
    override suspend fun recordConsent(data: ConsentData?, consentOptionId: Int?, eventOrigin: EventOrigin) {
        // A null choice writes nothing, so the previously stored keys stay as they are.
        if (data == null) return
        // tcString(data) is evaluated before the new IABTCF_TCString is put, so it still reads the
        // previously stored string for its created date.
        prefs.edit()
            .putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_TCString", tcString(data))
            .putString("IABTCF_PurposeConsents", bits(data.purposesAllowed))
            .putString("IABTCF_PurposeLegitimateInterests", bits(data.purposesLegIntAllowed))
            .putString("IABTCF_SpecialFeaturesOptIns", bits(data.specialFeaturesAllowed))
            .putString("IABTCF_VendorConsents", bits(data.vendorsAllowed))
            .putString("IABTCF_VendorLegitimateInterests", bits(data.vendorLegIntAllowed))
            .putLong(ConsentKey.LAST_INTERACTION_TIME.value, DateSource.now().time)
            .apply()
    }

    private fun bits(ids: Set<Int>): String {
        // Character i is '1' when id i is in the set, counting from 1, and the length equals the
        // largest id. For example, {1, 3} gives "101" and an empty set gives "". Ids of zero or
        // below are never marked.
        val max = ids.maxOrNull() ?: 0
        val sb = StringBuilder()
        for (i in 1..max) sb.append(if (ids.contains(i)) '1' else '0')
        return sb.toString()
    }

    /**
     * The TC string of the choice; created is kept from the string stored before, if any.
     */
    private fun tcString(data: ConsentData): String {
        val now = UtcDayStart.of(DateSource.now().time)
        val vendorList = ConsentSdk.gvlProvider?.currentVendorList
        val builder = TcStringBuilder()
        // A stored string that decodes keeps its created value across saves; otherwise the current
        // time from now is used.
        builder.consentRecordCreated = prefs.getString("IABTCF_TCString", null)
            ?.let { TcString.decode(it) }?.fields?.created ?: now
        builder.consentRecordLastUpdated = now
        // When no configuration or vendor list is loaded, these fixed fallbacks are written
        // instead.
        builder.cmpId = ConsentSdk.configurationProvider?.configuration?.cmpId ?: 3
        builder.cmpVersion = ConsentConfig.kotlinPatchVersion
        builder.consentScreenId = 1
        builder.consentLanguage = ConsentSdk.currentLanguage()
        builder.vendorListVersion = vendorList?.vendorListVersion ?: 0
        builder.tcfPolicyVersion = vendorList?.tcfPolicyVersion ?: 2
        builder.isServiceSpecific = true
        builder.useNonStandardStacks = false
        builder.specialFeaturesOptIn = data.specialFeaturesAllowed
        builder.purposesConsent = data.purposesAllowed
        builder.purposesLiTransparency = data.purposesLegIntAllowed
        builder.purposeOneTreatment = false
        builder.publisherCountryCode = "AA"
        builder.vendorConsents = data.vendorsAllowed
        builder.vendorLegitimateInterests = data.vendorLegIntAllowed
        builder.publisherRestrictions = emptySet()
        return builder.build().encode()
    }
}
