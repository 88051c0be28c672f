package com.selmemex.mobilesdk

import app.consent.config.ConsentSdk
import app.consent.config.setPlConfigIdentifyingValue

/**
 * Holds one value and passes it to the sdk when invoked as a suspend function.
 */
internal class SetPlConfigIdentifyingValue(private val value: Any) {

    /**
     * Passes the identifying value on to the sdk.
     */
    suspend operator fun invoke() {
        ConsentSdk.setPlConfigIdentifyingValue(value, value::class.simpleName ?: "", true)
    }
}
