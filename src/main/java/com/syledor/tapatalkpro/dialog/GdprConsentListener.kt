package com.syledor.tapatalkpro.dialog

import android.content.Context
import event.EventNotifier
import app.util.DebugLog

class GdprConsentListener(val context: Context) : com.selmemex.mobilesdk.b_2 {
    /**
     * Both callbacks do the same thing: they log the string and broadcast
     * gdpr_consent_string_updated.
     */
    override fun a(consentString: String) {
        DebugLog.log("GDPR String: $consentString")
        EventNotifier.notifyEvent(context, "gdpr_consent_string_updated")
    }

    override fun b(consentString: String) {
        DebugLog.log("GDPR String: $consentString")
        EventNotifier.notifyEvent(context, "gdpr_consent_string_updated")
    }
}
