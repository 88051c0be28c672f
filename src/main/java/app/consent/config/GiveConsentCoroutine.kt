/*
 * Sends one consent decision to the remote store, then to the primary and audit recorders, in that
 * order, skipping any that are null.
 */
package app.consent.config

import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.EventOrigin

suspend fun ConsentSdk.giveConsentCoroutine(
    data: ConsentData?,
    consentOptionId: Int?,
    eventOrigin: EventOrigin
) {

    remoteConsentStore?.storeConsent(data)

    primaryRecorder?.recordConsent(data, consentOptionId, eventOrigin)

    auditRecorder?.recordConsent(data, consentOptionId, eventOrigin)

}
