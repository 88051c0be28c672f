/*
 * Builds one daily-active-user log record at construction and uploads it on request. The
 * constructor reads the SDK version, consent strings and gdpr flag from the snapshot source and
 * the app id and configuration version from the provider. It resolves a consent rate through
 * ConsentRatesResolver as a native-SDK call and stamps the record with a fresh request id and
 * time. sendDau posts that fixed record, and after a successful upload that carried a consent
 * string it stores the current day of year in the snapshot source's preferences.
 */
package consent

import android.os.Build
import app.consent.config.ConfigurationProvider
import app.consent.config.ConsentSdk
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.model.DauData
import com.selmemex.mobilesdk.model.DauLog
import com.selmemex.mobilesdk.model.VendorList
import network.ConsentApiClient
import consent3.GvlSnapshotSource
import kotlin.reflect.q_2
import truetime.DateSource
import java.util.Calendar
import java.util.UUID

class DauLogger(
    gvlSnapshotSource: GvlSnapshotSource?,
    configProvider: ConfigurationProvider?,
    vendorList: VendorList?
) {
    /**
     * Fixed at construction, so calling sendDau again on the same instance resends the same
     * request id and timestamp.
     */
    val dauLog: DauLog

    init {
        // A null snapshot source gives empty strings and a null gdpr flag, so the resolver then
        // returns UNKNOWN.
        val sdkVersion = gvlSnapshotSource?.getSdkVersion() ?: ""
        val deviceId = Build.MODEL
        val configVersion =
            configProvider?.configuration?.configurationVersion?.toString() ?: ""
        val bundleId = configProvider?.configuration?.appId ?: ""
        val consentString = gvlSnapshotSource?.getTcString() ?: ""
        val otherConsentString = gvlSnapshotSource?.getSelmeMexTcString() ?: ""

        val consentRate = ConsentRatesResolver.getConsentRatesEvent(
            consentString,
            otherConsentString,
            vendorList,
            configProvider,
            gvlSnapshotSource?.getGdprApplies(),
            true
        )

        // The record's timestamp comes from DateSource, while the stored day in sendDau comes from
        // Calendar.
        val currentTime = DateSource.currentDate().time
        val data = DauData(
            sdkVersion,
            deviceId,
            configVersion,
            "Android",
            consentRate.toString(),
            bundleId,
            consentString,
            otherConsentString,
            "1.1.14",
            currentTime
        )

        val reqID = UUID.randomUUID().toString()

        dauLog = DauLog(reqID, data)
    }

    suspend fun sendDau(client: ConsentApiClient, gvlSnapshotSource: GvlSnapshotSource?) {
        try {
            // Any exception from the request is caught below and only logged, so a failed upload
            // never reaches the caller and leaves the stored day unchanged.
            val response = client.logsService.postDauLog(dauLog)
            if (response.isSuccessful) {
                q_2.logDebug(
                    this,
                    "DAU log upload success. Log data: " + dauLog.data
                )
                q_2.logDebug(
                    this,
                    "DAU log upload success. Response data: $response"
                )
                ConsentSdk.logEvent(LREvent.DAU_LOG_SENT)

                // Remember the day of the last upload that carried a consent string
                if (dauLog.data.consentString.isNotEmpty() && gvlSnapshotSource != null) {
                    val calendar = Calendar.getInstance()
                    // DAY_OF_YEAR counts from 1, so February 1 gives 32; the year is not stored,
                    // so the same date a year later writes the same number.
                    val currentDay = calendar.get(Calendar.DAY_OF_YEAR)
                    GvlSnapshotSource.putInt(
                        gvlSnapshotSource.preferences,
                        "LR_daily_active_users",
                        currentDay
                    )
                }
            } else {
                q_2.logWarning(
                    this,
                    "DAU log upload fail. Log data: $dauLog"
                )
                q_2.logWarning(
                    this,
                    "DAU log upload fail. Status code: " + response.code()
                )
            }
        } catch (e: Exception) {
            q_2.logWarning(
                this, "DAU log upload fail. Log data: $dauLog"
            )
            q_2.logWarning(
                this,
                "DAU log upload fail. Response data: " + e.message
            )
        }
    }
}
