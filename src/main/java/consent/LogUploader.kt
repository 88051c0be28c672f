/*
 * Builds one audit log record when constructed, sends it to a consent logging endpoint, and keeps
 * it in a local database when sending fails. If no LogData is passed in, the constructor builds
 * one from the stored TC string, the app configuration and a resolved consent state. As a side
 * effect it writes matching accept and deny flags into the snapshot's preferences. The record is
 * wrapped in an AuditLog with a fresh random UUID, so each instance carries exactly one log.
 * uploadLog must be called from a coroutine, and it and saveFailedLog both use the log and
 * container fields.
 */
package consent

import android.os.Build
import app.consent.config.ConfigurationProvider
import app.database.DatabaseManager
import com.selmemex.mobilesdk.model.AuditLog
import com.selmemex.mobilesdk.model.ConsentRatesEvent
import com.selmemex.mobilesdk.model.CoreTCStringData
import com.selmemex.mobilesdk.model.EventOrigin
import com.selmemex.mobilesdk.model.LogData
import com.selmemex.mobilesdk.model.LogResponse
import com.selmemex.mobilesdk.model.OOBTCStringData
import com.selmemex.mobilesdk.model.PublisherTCStringData
import com.selmemex.mobilesdk.model.TCStringDataRequest
import com.selmemex.mobilesdk.model.VendorList
import consent.tcf.TcString
import consent3.GvlSnapshotSource
import kotlin.reflect.q_2
import network.ConsentApiClient
import privacy.consent.ConsentConfig
import retrofit2.Response
import truetime.DateSource
import java.util.UUID

class LogUploader(
    logData: LogData?,
    snapshotSource: GvlSnapshotSource?,
    config: ConfigurationProvider?,
    container: DatabaseManager?,
    vendorList: VendorList?,
    eventOrigin: EventOrigin?
) {

    /**
     * The wrapped record that uploadLog sends and whose data part saveFailedLog stores; it is
     * fixed once the constructor finishes.
     */
    val log: AuditLog
    /**
     * Optional; when it is null, a failed upload is only logged and nothing is stored.
     */
    val container: DatabaseManager?

    init {
        this.container = container
        // A supplied LogData is used as is, which skips all decoding, consent resolution and
        // preference writes below.
        val data = logData ?: run {
            // Missing snapshot values fall back to empty strings and a missing configuration
            // version falls back to 0, so the record is always built.
            val auditId: String = snapshotSource?.getAuditId() ?: ""
            val deviceName: String = Build.MODEL
            val configurationVersion: Int = config?.configuration?.configurationVersion ?: 0
            val tcString: String = snapshotSource?.getTcString() ?: ""
            val selmeMexTcString: String = snapshotSource?.getSelmeMexTcString() ?: ""

            // Decoding runs only for a non-empty TC string; with an empty one the request data
            // stays null and the log carries only the raw strings.
            val tcStringData: TcString? = if (tcString.isNotEmpty()) {
                TcString.decode(tcString)
            } else {
                null
            }
            val tcStringDataRequest = if (tcStringData != null) {
                tcStringData.let {
                    // Throws if the decoded string has no core fields.
                    val core = it.fields!!
                    val coreTCStringData = CoreTCStringData(
                        core.created.value,
                        core.lastUpdated.value,
                        core.cmpId,
                        core.cmpVersion,
                        core.consentScreen,
                        core.consentLanguage,
                        core.vendorListVersion,
                        core.tcfPolicyVersion,
                        core.isServiceSpecific,
                        core.usesNonStandardStacks,
                        core.specialFeatureOptIns,
                        core.purposeConsents,
                        core.purposeLegitimateInterests,
                        core.isPublisherCountryCodeSet,
                        core.publisherCountryCode,
                        core.publisherRestrictionIds,
                        core.vendorConsents,
                        core.publisherRestrictionEntries,
                    )

                    // The vendor consent and legitimate-interest segments are optional in the
                    // string; when they are absent, the OOB wrappers hold null id lists.
                    val vendorConsentsOOBTCStringData =
                        OOBTCStringData(tcStringData.vendorSegment?.vendorIds())
                    val vendorLegitimateInterestsOOBTCStringData =
                        OOBTCStringData(tcStringData.legIntSegment?.vendorIds())
                    val publisherTCStringData = PublisherTCStringData(
                        it.rangeConsent?.getPurposes(),
                        it.rangeConsent?.getPurposesLI(),
                        it.rangeConsent?.getCustomPurposes(),
                        it.rangeConsent?.getCustomPurposesLI()
                    )

                    TCStringDataRequest(
                        coreTCStringData,
                        vendorConsentsOOBTCStringData,
                        vendorLegitimateInterestsOOBTCStringData,
                        publisherTCStringData
                    )
                }
            } else {
                null
            }
            // The state is resolved from both consent strings plus the vendor list, configuration
            // and GDPR flag. The result is written into preferences below and also sent as text in
            // the log.
            val currentAudienceChoice = ConsentRatesResolver.getConsentRatesEvent(
                tcString,
                selmeMexTcString,
                vendorList,
                config,
                snapshotSource?.getGdprApplies(),
                false
            )
            // Store the accept/deny flags that match the resolved consent state
            when (currentAudienceChoice) {
                // UNKNOWN is grouped with the consent cases, so accept becomes true and deny
                // false; in both branches the two flags are written as an opposite pair.
                ConsentRatesEvent.UNKNOWN,
                ConsentRatesEvent.FULL_CONSENT,
                ConsentRatesEvent.PARTIAL_CONSENT -> {
                    GvlSnapshotSource.putString(snapshotSource?.prefs, ConsentConfig.SelmeMexKey.CONSENT_ACCEPT.value, true.toString())
                    GvlSnapshotSource.putString(snapshotSource?.prefs, ConsentConfig.SelmeMexKey.CONSENT_DENY.value, false.toString())
                }
                ConsentRatesEvent.NO_CONSENT -> {
                    GvlSnapshotSource.putString(snapshotSource?.prefs, ConsentConfig.SelmeMexKey.CONSENT_DENY.value, true.toString())
                    GvlSnapshotSource.putString(snapshotSource?.prefs, ConsentConfig.SelmeMexKey.CONSENT_ACCEPT.value, false.toString())
                }
                else -> {}
            }
            val auditTimestamp: Long = DateSource.now().time
            LogData(
                auditId,
                deviceName,
                tcStringDataRequest,
                configurationVersion,
                "Android",
                tcString,
                selmeMexTcString,
                "1.1.14",
                eventOrigin.toString(),
                config?.configuration?.appId ?: "",
                currentAudienceChoice.toString(),
                auditTimestamp
            )
        }
        // A new UUID is generated for each instance, so two uploaders built from the same LogData
        // yield two distinct audit log ids.
        this.log = AuditLog(UUID.randomUUID().toString(), data)
    }

    suspend fun uploadLog(apiClient: ConsentApiClient) {
        try {
            // Any exception here, including network failures, is caught below and sent to
            // saveFailedLog, just like an unsuccessful HTTP status.
            val logsResponse: Response<LogResponse> = apiClient.logsService.postAuditLog(log)
            if (logsResponse.isSuccessful) {
                q_2.logDebug(this, "Log upload success. Log data: $log")
                q_2.logDebug(this, "Log upload success. Response data: $logsResponse")
            } else {
                // Builds the error text from the raw response's HTTP status message and code; it
                // is used only for the warning log.
                val error = "message: ${logsResponse.raw().message}, error code: ${logsResponse.code()}"
                saveFailedLog(error)
            }
        } catch (ex: Exception) {
            saveFailedLog(ex.message.toString())
        }
    }

    suspend fun saveFailedLog(error: String) {
        q_2.logWarning(this, "Log upload fail. Log data: $log, saving log to database")
        q_2.logWarning(this, "Log upload fail. Response data: $error, saving log to database")
        // Only log.data is inserted, not the AuditLog wrapper, so its UUID is not stored; a null
        // container, database or DAO skips the insert silently.
        container?.let { it.database?.getLogDao()?.insertLog(log.data) }
    }
}
