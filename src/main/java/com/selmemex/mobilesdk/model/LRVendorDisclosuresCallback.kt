package com.selmemex.mobilesdk.model

/**
 * Told a vendor's device-storage disclosures (an empty list when there are none or on failure).
 */
interface LRVendorDisclosuresCallback {
    operator fun invoke(disclosures: List<Disclosure>)
}
