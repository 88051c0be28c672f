package setup

import app.consent.config.CmpStatus
import app.consent.config.ConsentSdk

/** Readies the consent SDK for a new configuration: not ready, status STUB, until start loads it. */
object SdkSetup {
    @JvmStatic
    fun prepare() {
        ConsentSdk.sdkReady = false
        ConsentSdk.cmpStatus = CmpStatus.STUB.name
    }
}
