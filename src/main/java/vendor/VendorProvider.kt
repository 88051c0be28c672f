/*
 * Turns a vendor id into that vendor's disclosure URL from the current vendor list, fetches the
 * disclosures over the network and, from the pair the network provider returns, picks the fresh
 * list, stored data or null.
 */
package vendor

import app.consent.config.GvlProvider
import app.database.DatabaseManager
import com.selmemex.mobilesdk.model.Disclosure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ConsentApiClient

/**
 * Provides vendor disclosure data, fetched from the network with a local fallback.
 */
internal class VendorProvider(
    private val networkProvider: VendorNetworkProvider?,
    private val localProvider: DatabaseManager?,
    private val vendorListSource: GvlProvider?
) {
    /**
     * Gets included vendors disclosure data.
     */
    suspend fun getDisclosureData(endpoint: Int): List<Disclosure>? {
        // Returns null at once when any part of the chain is null or no vendor in the list has
        // this id.
        val deviceStorageDisclosureUrl =
            vendorListSource?.currentVendorList?.vendorsList?.find { it.id == endpoint }?.deviceStorageDisclosureUrl
                ?: return null
        val deviceDisclosure = networkProvider?.fetchDisclosureData(
            client = ConsentApiClient("https://vendors.consent.example/", 5L),
            endpoint = deviceStorageDisclosureUrl
        )
        val disclosures = deviceDisclosure?.second
        // (true, list) stores and returns the list; (false, null) reads the stored copy; (true,
        // null) returns null; a null pair, when there is no network provider, also returns null.
        return if (deviceDisclosure?.first == true && disclosures != null) {

            // The write runs in a new IO coroutine that is not awaited, so the list is returned
            // before it is stored.
            CoroutineScope(Dispatchers.IO).launch {
                localProvider?.let {
                    it.database?.getDisclosureDao()!!.updateDisclosure(endpoint, disclosures)
                }
            }
            disclosures
        } else if (deviceDisclosure?.first == false && disclosures == null) {
            localProvider?.getDisclosureDataByVendorId(endpoint)
        } else {
            disclosures
        }
    }
}
