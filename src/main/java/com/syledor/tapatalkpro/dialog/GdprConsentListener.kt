/*
 * Reacts to either consent string update by logging the string and posting the same
 * gdpr_consent_string_updated event. The string itself is not sent with the event, so receivers
 * cannot tell which one changed.
 */
package com.syledor.tapatalkpro.dialog

import android.content.Context
import event.EventNotifier
import app.util.DebugLog

class GdprConsentListener(val context: Context) : com.selmemex.mobilesdk.ConsentStringListener {
    override fun onTcStringUpdated(consentString: String) {
        DebugLog.log("GDPR String: $consentString")
        EventNotifier.notifyEvent(context, "gdpr_consent_string_updated")
    }

    override fun onSelmeMexTcStringUpdated(consentString: String) {
        DebugLog.log("GDPR String: $consentString")
        EventNotifier.notifyEvent(context, "gdpr_consent_string_updated")
    }
}
