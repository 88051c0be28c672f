/*
 * Answers the getTCFData command. executeCommand checks the caller's callback and vendor-id
 * filter, builds a GvlSnapshotSource and a DatabaseManager from the context, and passes them to
 * getTcData; the result goes back through the callback with a success flag. getTcData reads stored
 * TCF values from the source's preferences and turns bit strings into maps keyed by 1-based
 * position with parseBinary. It also decodes the stored TC string for out-of-band vendors and
 * publisher restrictions, then assembles a TCData. The vendor filter narrows only the vendor,
 * out-of-band and restriction maps; the purpose, special feature and publisher maps stay whole.
 */
package com.selmemex.mobilesdk.model.tcfcommands

import android.content.Context
import androidx.preference.PreferenceManager
import app.callback3.InvokeHandler
import privacy.consent.ConsentConfig
import app.database.DatabaseManager
import kotlin.reflect.q_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import consent.tcf.TcString
import app.consent.config.ConsentSdk
import consent3.GvlSnapshotSource

/**
 * Implementation of the CMP API command getTCFData.
 */
class TCDataHandler {

    /**
     * Turns a string of '0'/'1' characters into a map from 1-based position, as a string, to
     * whether that character is '1'. A null or empty string gives an empty map, even when a filter
     * is given.
     */
    internal fun parseBinary(binaryString: String?, filterParams: IntArray?): Map<String, Boolean> {
        if (binaryString.isNullOrEmpty()) return emptyMap()

        return if (filterParams != null && filterParams.isNotEmpty()) {
            // Keys come from the filter, so each requested id appears even past the string's end:
            // id 5 on "0110" gives "5" to false. Ids must be at least 1 because index - 1 is read;
            // executeCommand rejects lower ids before this point.
            filterParams.associate { index ->
                val isConsent = index <= binaryString.length && binaryString[index - 1] == '1'
                index.toString() to isConsent
            }
        } else {
            // Without a filter, every character maps to its position: "0110" gives 1 false, 2
            // true, 3 true, 4 false. Any character other than '1' counts as false.
            binaryString.mapIndexed { index, char ->
                (index + 1).toString() to (char == '1')
            }.toMap()
        }
    }

    private suspend fun parseOOBData(
        isConsent: Boolean, filterParams: IntArray?, databaseManager: DatabaseManager?, gvlSnapshotSource: GvlSnapshotSource?
    ): Map<String, Boolean> {

        val tcString =gvlSnapshotSource?.getTcString()
        val oobDecodedData =tcString?.let {
            TcString.decode(
                it
            )
        }
        // Consent reads the vendor segment's ids and legitimate interest reads the legIntSegment's
        // ids. A missing TC string or segment leaves idsSet null.
        val idsSet =
            if (isConsent) oobDecodedData?.vendorSegment?.vendorIds()
            else oobDecodedData?.legIntSegment?.vendorIds()

        return when {
            // No out-of-band ids means an empty map, even when a filter is given.
            idsSet.isNullOrEmpty() -> emptyMap()
            // Filter [3, 7] with ids {3} gives "3" to true and "7" to false.
            filterParams != null && filterParams.isNotEmpty() -> filterParams.associate {
                it.toString() to idsSet.contains(it)
            }
            else -> {
                if (databaseManager == null) return emptyMap()
                    // Without a filter, the keys are every vendor id the database returns, each
                    // converted with toInt. A null list gives an empty map.
                    databaseManager.getAllVendorIds()?.associate {
                        val id = it.toInt()
                        id.toString() to idsSet.contains(id)
                    }.orEmpty()
            }
        }
    }

    /**
     * Maps each purpose id to a map from vendor id to restriction type, built from the decoded TC
     * string's publisher restriction entries. When two entries share a purpose id, associate keeps
     * the later one.
     */
    internal fun parsePublisherRestrictions(filterParams: IntArray?,
    gvlSnapshotSource: GvlSnapshotSource?): Map<String, Map<String, Int>> {
        val pubEntries = gvlSnapshotSource?.getTcString()?.let {
            TcString.decode(
                it
            )
        }?.fields?.publisherRestrictionEntries

        if (pubEntries.isNullOrEmpty()) return emptyMap()

        // A null filter keeps every vendor. A non-null empty filter keeps none, because no id is
        // in it.
        return pubEntries.associate { entry ->
            val innerMap = entry.vendors
                ?.filter { filterParams == null || it.toInt() in filterParams }
                ?.associate {
                    // A null restriction type falls back to 3.
                    it.toString() to (entry.restrictionType ?: 3)
                } ?: emptyMap()

            entry.purposeId.toString() to innerMap
        }
    }


    /**
     * Builds TCData and then notifies the callback.
     * @param invokeCallback Function to send a callback to the CMP api caller.
     * @param callbackParameter Parameter received by the callback
     *        from the api caller.
     *        At the moment for this method it is an array of Int
     *        that filters the response to these vendor ids.
     */
    suspend fun executeCommand(
        invokeCallback: Any?,
        callbackParameter: Any?,
        context: Context?
    ) {
        // Both helpers are built only when a context is given. With no context they stay null, and
        // getTcData then treats GDPR as not applying.
        val gvlSnapshotSource =  context?.let {
            GvlSnapshotSource(
            PreferenceManager.getDefaultSharedPreferences(
                it.applicationContext
            ),ConsentSdk.colorValues?.applicationContext?.getSharedPreferences("com.selmemex.mobilesdk.preferences", Context.MODE_PRIVATE))
        }
        val databaseManager = context?.let {
            DatabaseManager(
                it.applicationContext
            )
        }
        // A callback or parameter of any other type casts to null. A parameter that is not an
        // IntArray therefore falls through to the unfiltered branch.
        val handleCallback = invokeCallback as? InvokeHandler
        val vendorIds = callbackParameter as? IntArray

        // Branches are checked in order. In the first two the callback is never invoked, so the
        // caller gets no answer when the callback type is wrong or GDPR applicability is stored as
        // -1.
        when {
            handleCallback == null -> {
                q_2.logWarning(this,
                    "__tcfapi: getTCFData unexpected callback type."
                )
            }

            gvlSnapshotSource?.getGdprApplies() == -1 -> {
                q_2.logWarning(this,
                    "__tcfapi: GDPR applies is unknown."
                )
            }

            vendorIds == null || vendorIds.isEmpty() -> {
                //send full data
                val returnValue = getTcData(databaseManager, gvlSnapshotSource)
                // The success flag is false only when getTcData returns null after catching an
                // exception.
                handleCallback.invoke(returnValue, returnValue != null)
                q_2.logInfo(this,
                    "__tcfapi: Sent callback for getTCFData."
                )
            }

            // Zero or negative ids are rejected before filtering, which keeps parseBinary from
            // reading index -1. One bad id fails the whole request.
            vendorIds.any { it <= 0 } -> {
                handleCallback.invoke(null, false)
                q_2.logWarning(this,
                    "__tcfapi: Invalid number found in getTCData parameters."
                )
            }

            else -> {
                //send filtered data
                val returnValue = getTcData(databaseManager, gvlSnapshotSource, vendorIds)
                handleCallback.invoke(returnValue, returnValue != null)
                q_2.logInfo(this,
                    "__tcfapi: Sent callback for filtered getTCFData."
                )
            }
        }
    }

    /**
     * Builds TCData according to the values in the SDK's shared preferences
     *
     * @param filterParams Vendors ids that should filter this TCData
     * @return TCData instance filled with values from the saved TC String
     */
    suspend fun getTcData(
        databaseManager: DatabaseManager?, gvlSnapshotSource: GvlSnapshotSource?, filterParams: IntArray? = null
    ): TCData? {

         // The TC string is read before the GDPR check but is used only in the full result.
         val tcString =gvlSnapshotSource?.getTcString()
        val cmpId = gvlSnapshotSource?.preferences?.getInt(ConsentConfig.IabTcfKey.IABTCF_CMP_SDK_ID_KEY.value, -1)
        val cmpVersion = ConsentConfig.kotlinPatchVersion
        // Anything other than a stored 1, including a missing source, counts as not applying.
        val gdprApplies = gvlSnapshotSource?.getGdprApplies() == 1

        // Only policy version, CMP id and version, and the false flag are filled here. cmpId is -1
        // when the key is missing and null when there is no source.
        if (!gdprApplies) {
            return TCData(
                tcString = null,
                tcfPolicyVersion = 2,
                cmpId = cmpId,
                cmpVersion = cmpVersion,
                gdprApplies = gdprApplies,
                eventStatus = null,
                cmpStatus = null,
                isServiceSpecific = null,
                useNonStandardStacks = null,
                publisherCC = null,
                purposeOneTreatment = null,
                outOfBand = null,
                purposes = null,
                vendor = null,
                specialFeatureOptins = null,
                publisher = null,
                listenerId = null,
                addtlConsent = null
            )
        }

        val eventStatus = ConsentSdk.eventStatus
        val cmpStatus = ConsentSdk.cmpStatus
        // A missing key defaults to -1, so the flag is true only for a stored 1. The same holds
        // for purposeOneTreatment below.
        val useNonStandardStacks = gvlSnapshotSource?.preferences?.getInt(
            ConsentConfig.IabTcfKey.IABTCF_USE_NON_STANDARD_STACKS_KEY.value,
            -1) == 1
        val publisherCC = gvlSnapshotSource?.preferences?.getString(
            ConsentConfig.IabTcfKey.IABTCF_PUBLISHER_CC_KEY.value,
            null)
        val purposeOneTreatment = gvlSnapshotSource?.preferences?.getInt(
            ConsentConfig.IabTcfKey.IABTCF_PURPOSE_ONE_TREATMENT_KEY.value,
            -1) == 1

        // This is set only inside the nested blocks. If any step throws, it stays null and null is
        // returned.
        var result: TCData? = null

        // Out-of-band parsing, which may query the database, runs on the IO dispatcher; the
        // remaining parsing switches to Default inside it.
        withContext(
            Dispatchers.IO
        ) {
            try {

                // Each of these calls decodes the stored TC string again, and
                // parsePublisherRestrictions does the same below.
                val oobConsent = parseOOBData(true, filterParams, databaseManager, gvlSnapshotSource)
                val oobLegitimateInterest = parseOOBData(false, filterParams, databaseManager, gvlSnapshotSource)

                val outOfBand = OutOfBand(
                    allowedVendors =oobConsent,
                    disclosedVendors = oobLegitimateInterest
                )

                withContext(
                    Dispatchers.Default
                ) {

                    // Purpose, special feature and publisher maps take no filter, so they list
                    // every position in their stored strings.
                    val purpConsent = parseBinary(gvlSnapshotSource?.preferences?.getString(ConsentConfig.IabTcfKey.IABTCF_PURPOSE_CONSENTS_KEY.value,null), null)
                    val purpLegitimateInterest = parseBinary(gvlSnapshotSource?.preferences?.getString(ConsentConfig.IabTcfKey.IABTCF_PURPOSE_LEGITIMATE_INTERESTS_KEY.value,null), null)
                    val purpose = PairConsents(consents = purpConsent, legitimateInterests = purpLegitimateInterest)

                    // Only the vendor maps get the filter, so their keys are exactly the requested
                    // ids.
                    val vendConsent = parseBinary(gvlSnapshotSource?.preferences?.getString(ConsentConfig.IabTcfKey.IABTCF_VENDOR_CONSENTS_KEY.value,null), filterParams)
                    val vendLegitimateInterest = parseBinary(gvlSnapshotSource?.preferences?.getString(ConsentConfig.IabTcfKey.IABTCF_VENDOR_LEGITIMATE_INTERESTS_KEY.value,null), filterParams)
                    val vendor = PairConsents(consents = vendConsent, legitimateInterests = vendLegitimateInterest)

                    val specialFeatureOptIns = parseBinary(gvlSnapshotSource?.preferences?.getString(ConsentConfig.IabTcfKey.IABTCF_SPECIAL_FEATURES_OPT_INS_KEY.value,null), null)
                    val pubConsent = parseBinary(gvlSnapshotSource?.preferences?.getString(ConsentConfig.IabTcfKey.IABTCF_PUBLISHER_CONSENT_KEY.value,null), null)
                    val pubLegitimateInterest = parseBinary(gvlSnapshotSource?.preferences?.getString(ConsentConfig.IabTcfKey.IABTCF_PUBLISHER_LEGITIMATE_INTERESTS_KEY.value,null), null)
                    val pubCustomConsent = parseBinary(gvlSnapshotSource?.preferences?.getString(ConsentConfig.IabTcfKey.IABTCF_PUBLISHER_CUSTOM_PURPOSES_CONSENTS_KEY.value,null), null)
                    val pubCustomLegitimateInterest = parseBinary(gvlSnapshotSource?.preferences?.getString(ConsentConfig.IabTcfKey.IABTCF_PUBLISHER_CUSTOM_PURPOSES_LEGITIMATE_INTERESTS_KEY.value,null), null)
                    val pubCustom = PairConsents(
                        consents = pubCustomConsent,
                        legitimateInterests = pubCustomLegitimateInterest
                    )

                    // Restrictions use the same filter, so with a filter each purpose lists only
                    // the requested vendors.
                    val pubRestrictions = parsePublisherRestrictions(filterParams, gvlSnapshotSource)
                    val publisher = Publisher(
                        consents =pubConsent,
                        legitimateInterests =pubLegitimateInterest,
                        customPurpose =pubCustom,
                        restrictions =pubRestrictions
                    )

                    val addtlConsent = gvlSnapshotSource?.getAdditionalConsent()

                    // isServiceSpecific is always true and listenerId is always null in this
                    // result.
                    result = TCData(
                        tcString =tcString,
                        tcfPolicyVersion = 2,
                        cmpId = cmpId,
                        cmpVersion = cmpVersion,
                        gdprApplies = gdprApplies,
                        eventStatus = eventStatus,
                        cmpStatus = cmpStatus,
                        isServiceSpecific = true,
                        useNonStandardStacks = useNonStandardStacks,
                        publisherCC = publisherCC,
                        purposeOneTreatment = purposeOneTreatment,
                        outOfBand = outOfBand,
                        purposes = purpose,
                        vendor = vendor,
                        specialFeatureOptins = specialFeatureOptIns,
                        publisher = publisher,
                        listenerId = null,
                        addtlConsent = addtlConsent
                    )
                }

            } catch (ex: Exception) {
                q_2.logWarning(this,
                    "Get TCData parsing error: ${ex.localizedMessage}."
                )
            }
        }
        return result
    }
}
