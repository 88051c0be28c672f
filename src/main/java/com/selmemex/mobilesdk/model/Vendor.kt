/*
 * Holds one vendor's declared purposes, features, cookie settings and disclosures as a
 * serializable record, and derives id categories from its numeric id. Disclosure data is looked up
 * on the IO dispatcher through the shared repository and handed to a callback on the main
 * dispatcher.
 */
package com.selmemex.mobilesdk.model

import com.selmemex.mobilesdk.util.logError
import app.consent.config.ConsentSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable

@Serializable
data class Vendor(
    var id: Int,
    var name: String? = null,
    var purposes: List<Int>? = null,
    var legIntPurposes: List<Int>? = null,
    var flexiblePurposes: List<Int>? = null,
    var specialPurposes: List<Int>? = null,
    var features: List<Int>? = null,
    var specialFeatures: List<Int>? = null,
    var policyUrl: String? = null,
    var disclosures: List<Disclosure>? = null,
    var deviceStorageDisclosureUrl: String? = null,
    var usesNonCookieAccess: Boolean? = null,
    var usesCookies: Boolean? = null,
    var cookieRefresh: Boolean? = null,
    var cookieMaxAgeSeconds: Long? = null,
    var overflow: Overflow? = null
) {
    /**
     * Sets id to 0, the name and policy URL to empty strings and the six purpose and feature lists
     * to empty lists. All other fields stay null.
     */
    constructor() : this(
        0,
        "",
        emptyList(),
        emptyList(),
        emptyList(),
        emptyList(),
        emptyList(),
        emptyList(),
        "",
        null,
        null,
        null,
        null,
        null
    )

    val isCustom
        get() = this.id > 10000

    /**
     * Any id above 20000 is also above 10000, so every vendor here also counts as custom.
     */
    val isFromATPList
        get() = this.id > 20000

    // Custom vendor ids are offset by 10000.
    val idForTCString: Int
        get() = if (this.id > 10000) this.id - 10000 else this.id


    fun getDisclosures(callback: LRVendorDisclosuresCallback) {

        CoroutineScope(Dispatchers.Main).launch {
            try {

                // The repository lookup runs off the main thread. The coroutine then resumes on
                // Main, so the callback runs there.
                val disclosures = withContext(Dispatchers.IO) {
                    val id = this@Vendor.id
                    ConsentSdk.disclosuresRepository?.getDisclosureData(id)
                }

                // A null repository or a null result both reach the callback as an empty list.
                callback.invoke(disclosures ?: listOf())
            } catch (e: Exception) {
                // Failures are logged and the callback still receives an empty list instead of an
                // error.
                this.logError(e.localizedMessage)
                callback.invoke(listOf())

            }
        }
    }
}
