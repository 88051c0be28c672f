/*
 * Classifies the consent recorded by a pair of TCF consent strings into one ConsentRatesEvent by
 * comparing it with a vendor list and an optional publisher configuration. The single entry point
 * first returns early when GDPR does not apply, when a string is missing or when there is no
 * vendor list. It then checks whether either string records anything at all. After that it builds
 * id sets from both strings and from the vendor list and compares them. Ids from the second string
 * are shifted by a fixed offset before merging, and the object keeps no state between calls.
 */
package consent

import consent.tcf.TcString
import app.consent.config.ConfigurationProvider
import com.selmemex.mobilesdk.model.ConsentRatesEvent
import com.selmemex.mobilesdk.model.VendorList

object ConsentRatesResolver {

    private fun Collection<*>?.hasItems(): Boolean =
        !this.isNullOrEmpty()

    // Shifts ids by the given offset so entries from the other consent string stay distinct when merged
    private fun Collection<Number>?.offsetIds(offset: Int): Set<Int> =
        this?.map { it.toInt() + offset }?.toSet() ?: emptySet()

    /**
     * Returns FULL_CONSENT only when all four comparisons at the end hold. It returns
     * PARTIAL_CONSENT when something is recorded but a comparison fails, and NO_CONSENT when
     * neither string lists restrictions, purposes, vendors or range purposes.
     */
    @JvmStatic
    fun getConsentRatesEvent(
        consentString: String,
        otherConsentString: String,
        vendorList: VendorList?,
        configurationProvider: ConfigurationProvider?,
        gdprApply: Int?,
        isForNativeSdk: Boolean?
    ): ConsentRatesEvent {

        // This is checked before the strings, so a native caller with gdprApply 0 gets
        // GDPR_NOT_APPLIED even when both strings are empty; a null gdprApply or a non-native
        // caller falls through.
        if (isForNativeSdk == true && gdprApply == 0)
            return ConsentRatesEvent.GDPR_NOT_APPLIED

        // Both strings are required, and either one being empty gives UNKNOWN without any
        // decoding.
        if (consentString.isEmpty() || otherConsentString.isEmpty())
            return ConsentRatesEvent.UNKNOWN

        // Decoding may yield null, and every later access is null-safe, so a string that fails to
        // decode simply counts as recording nothing.
        val tcString = TcString.decode(consentString)
        val correspondingTcString = TcString.decode(otherConsentString)

        if (vendorList == null) return ConsentRatesEvent.UNKNOWN

        val tcFields = tcString?.fields
        val otherTcFields = correspondingTcString?.fields

        val tcRangeSection = tcString?.rangeConsent
        val otherTcRangeSection = correspondingTcString?.rangeConsent

        // True when either string lists any publisher restriction, purpose consent or vendor
        // consent.
        val hasTcOrLeg =
            tcFields?.publisherRestrictionIds.hasItems() ||
                    otherTcFields?.publisherRestrictionIds.hasItems() ||
                    tcFields?.purposeConsents.hasItems() ||
                    otherTcFields?.purposeConsents.hasItems() ||
                    tcFields?.vendorConsents.hasItems() ||
                    otherTcFields?.vendorConsents.hasItems()

        // Legitimate-interest purposes in the strings only count when at least one listed vendor
        // declares legitimate-interest purposes.
        val hasLegIntMatch =
            (vendorList.vendorsList?.any { !it.legIntPurposes.isNullOrEmpty() } == true) &&
                    tcFields?.purposeLegitimateInterests
                        ?.union(
                            otherTcFields?.purposeLegitimateInterests ?: emptySet()
                        )?.isNotEmpty() == true

        val hasLeg =
            hasLegIntMatch ||
                    tcRangeSection?.getPurposes().hasItems() ||
                    otherTcRangeSection?.getPurposes().hasItems() ||
                    tcRangeSection?.getPurposesLI().hasItems() ||
                    otherTcRangeSection?.getPurposesLI().hasItems()

        if (!hasTcOrLeg && !hasLeg)
            return ConsentRatesEvent.NO_CONSENT

        val vendors = vendorList.vendorsList

        // Ids of vendors that declare at least one purpose; these must equal the restriction ids
        // below.
        val vendorPurposes =
            vendors
                ?.filter { !it.purposes.isNullOrEmpty() }
                ?.map { it.id }
                .orEmpty()
                .toSet()

        // Ids of vendors with any legitimate-interest or special purpose; these must equal the
        // vendor consents taken from both strings.
        val vendorConsents =
            vendors
                ?.filter { !it.legIntPurposes.isNullOrEmpty() || !it.specialPurposes.isNullOrEmpty() }
                ?.map { it.id }
                .orEmpty()
                .toSet()

        val purposes =
            vendors
                ?.flatMap { it.purposes.orEmpty() }
                ?.toSet()
                .orEmpty()

        val legIntPurposes =
            vendors
                ?.flatMap { it.legIntPurposes.orEmpty() }
                ?.toSet()
                .orEmpty()

        // Publisher purposes are used only when the configuration enables them; a missing provider
        // or flag leaves both publisher sets empty.
        val publisherRestrictionEnabled =
            configurationProvider
                ?.configuration
                ?.consentDataConfig
                ?.publisher
                ?.enabled ?: false

        val publisherPurposes =
            if (publisherRestrictionEnabled)
                configurationProvider
                    ?.configuration
                    ?.consentDataConfig
                    ?.publisher
                    ?.purposes
                    ?.map { it.toInt() }
                    ?.toSet()
                    .orEmpty()
            else emptySet()

        val publisherLegIntPurposes =
            if (publisherRestrictionEnabled)
                configurationProvider
                    ?.configuration
                    ?.consentDataConfig
                    ?.publisher
                    ?.legIntPurposes
                    ?.map { it.toInt() }
                    ?.toSet()
                    .orEmpty()
            else emptySet()

        // For example, purpose consents {1,3} in the first string and {1,2} in the second give
        // {1,3,25,26}.
        val purposesConsentRange =
            tcFields?.purposeConsents.offsetIds(0).union(
                otherTcFields?.purposeConsents.offsetIds(24)
            )

        val purposesLegIntRange =
            tcFields?.purposeLegitimateInterests.offsetIds(0).union(
                otherTcFields?.purposeLegitimateInterests.offsetIds(24)
            )

        // Restriction and vendor ids from the second string are shifted by 10000 rather than 24,
        // so restriction 5 becomes 10005.
        val restrictions =
            tcFields?.publisherRestrictionIds.offsetIds(0).union(
                otherTcFields?.publisherRestrictionIds.offsetIds(10000)
            )

        val vendorGeneralConsents =
            tcFields?.vendorConsents.offsetIds(0).union(
                otherTcFields?.vendorConsents.offsetIds(10000)
            )

        val vendorConsentsRange =
            tcRangeSection?.getPurposes().offsetIds(0).union(
                otherTcRangeSection?.getPurposes().offsetIds(24)
            )

        val vendorLegIntRange =
            tcRangeSection?.getPurposesLI().offsetIds(0).union(
                otherTcRangeSection?.getPurposesLI().offsetIds(24)
            )

        // Equality is checked both ways, so the restriction ids must be exactly the vendors that
        // declare purposes.
        val vendorGeneralSet =
            vendorPurposes.containsAll(restrictions) &&
                    restrictions.containsAll(vendorPurposes)

        val vendorConsentsFullSet =
            vendorConsents.containsAll(vendorGeneralConsents) &&
                    vendorGeneralConsents.containsAll(vendorConsents)

        // This checks coverage only, not equality, so extra consented purposes still pass.
        val purposesSet =
            purposesConsentRange.containsAll(purposes) &&
                    purposesLegIntRange.containsAll(legIntPurposes)

        // With publisher settings disabled both publisher sets are empty, so this holds only when
        // neither range section lists any purposes or legitimate-interest purposes.
        val vendorRangesSet =
            publisherPurposes.containsAll(vendorConsentsRange) &&
                    vendorConsentsRange.containsAll(publisherPurposes) &&
                    publisherLegIntPurposes.containsAll(vendorLegIntRange) &&
                    vendorLegIntRange.containsAll(publisherLegIntPurposes)

        return if (
            vendorGeneralSet &&
            vendorConsentsFullSet &&
            purposesSet &&
            vendorRangesSet
        )
            ConsentRatesEvent.FULL_CONSENT
        else
            ConsentRatesEvent.PARTIAL_CONSENT
    }
}
