package com.syledor.tapatalkpro.dialog

import account.session.UserPrefs
import app.consent.config.ConsentSdk
import com.selmemex.mobilesdk.SetPlConfigIdentifyingValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
        e: com.selmemex.mobilesdk.SdkException?,
    ) {
        DebugLog.log("LRPrivacyManager$result")
        DebugLog.log(e)
        // The result is emitted and the stream completed before any follow-up, so subscribers
        // never wait on the second request.
        emitter.onNext(result)
        emitter.onCompleted()
        // Only a true result hides the progress and fires a further consent request whose own
        // result is ignored. Before it, the SDK learns the signed-in account (its e-mail), under
        // which the Preference Link store keeps the consent across devices; only a new account
        // is handed over, as doing so resets the stored consent.
        if (result) {
            progressRef.element?.dismiss()
            CoroutineScope(Dispatchers.Main).launch {
                val account = UserPrefs.getInstance()
                if (account.isLoggedIn && account.email.isNotEmpty()
                    && ConsentSdk.gvlSnapshotSource?.getStoredUserId() != account.email
                ) {
                    SetPlConfigIdentifyingValue(account.email)()
                }
                ConsentSdk.requestConsent(
                    NoOpConsentCallback(),
                    true,
                )
            }
        }
    }

    class NoOpConsentCallback : ConsentResultListener {
        override fun onConsentResult(
            result: Boolean,
            e: com.selmemex.mobilesdk.SdkException?,
        ) {
        }
    }
}
