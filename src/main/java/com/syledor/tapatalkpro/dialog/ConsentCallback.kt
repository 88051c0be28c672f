package com.syledor.tapatalkpro.dialog

import app.consent.config.ConsentSdk
import kotlin.jvm.internal.Ref
import privacy.ConsentResultListener
import rx.Emitter
import app.util.DebugLog
import app.util.ProgressHelper

class ConsentCallback(
    val emitter: Emitter<Boolean>,
    val progressRef: Ref.ObjectRef<ProgressHelper>,
) : ConsentResultListener {
    override fun onConsentResult(
        result: Boolean,
        e: com.selmemex.mobilesdk.a_2?,
    ) {
        DebugLog.log("LRPrivacyManager$result")
        DebugLog.log(e)
        // The result is emitted and the stream completed before any follow-up, so subscribers
        // never wait on the second request.
        emitter.onNext(result)
        emitter.onCompleted()
        // Only a true result hides the progress and fires a further consent request whose own
        // result is ignored.
        if (result) {
            progressRef.element?.dismiss()
            ConsentSdk.requestConsent(
                NoOpConsentCallback(),
                true,
            )
        }
    }

    class NoOpConsentCallback : ConsentResultListener {
        override fun onConsentResult(
            result: Boolean,
            e: com.selmemex.mobilesdk.a_2?,
        ) {
        }
    }
}
