/*
 * Fetches the vendor list through the client's vendors service and returns it only when the HTTP
 * response succeeds, after running parseVendorList on the body; an unsuccessful response or any
 * thrown exception yields null.
 */
package vendor

import com.selmemex.mobilesdk.model.VendorList
import app.analytics.Analytics
import network.ConsentApiClient

internal class RemoteGvlSource(private val client: ConsentApiClient) {
    suspend fun fetchVendorList(): VendorList? {
        Analytics.logInfo(this, "Fetching vendor list...")
        try {
            val response = client.vendorsService.fetchVendorList()
            Analytics.logDebug(this, "Vendor list fetched: $response")
            return if (response.isSuccessful) {
                // apply hands back the body itself, so a null body also makes the method return
                // null.
                response.body()?.apply {
                    parseVendorList()
                }
            } else {
                Analytics.logError(this, "Fetching vendor error.")
                null
            }
        } catch (e: Exception) {
            Analytics.logError(this, "Fetching vendor error.")
            return null
        }
    }
}
