/*
 * Downloads a vendor's device-storage disclosure document after converting the endpoint with
 * toHttpsUrl. It returns a pair whose first value tells whether the server was reached with a
 * successful response and whose second holds the disclosures after
 * CacheDirectories.processDisclosures.
 */
package vendor

import androidx.room.UiUtils.Companion.toHttpsUrl
import cache.CacheDirectories
import com.selmemex.mobilesdk.model.Disclosure
import app.analytics.Analytics
import kotlinx.serialization.SerializationException
import network.ConsentApiClient

internal class VendorNetworkProvider() {

    suspend fun fetchDisclosureData(
        client: ConsentApiClient,
        endpoint: String
    ): Pair<Boolean, List<Disclosure>?> {
        Analytics.logInfo(this, "Fetching vendor disclosure data...")
        try {
            val response = client.vendorsService.fetchDisclosure(endpoint.toHttpsUrl())
            Analytics.logDebug(this, "Got vendor disclosure data: $response")
            if (!response.isSuccessful) {
                Analytics.logError(
                    this,
                    "Fetching vendor disclosure data failed with error."
                )
                return Pair(false, null)
            }

            // A successful response with a null body still reports true, passing null on to
            // processDisclosures.
            return Pair(true, CacheDirectories.processDisclosures(response.body()?.disclosures))
        } catch (e: SerializationException) {
            Analytics.logError(
                this,
                "Parsing vendor disclosure data failed with error. ${e.message}"
            )
            // A parse failure reports true with null, so the caller returns null rather than
            // falling back to stored data.
            return Pair(true, null)
        } catch (e: Exception) {
            // Any other exception reports false with null, which is the only case that sends the
            // caller to the local database.
            Analytics.logError(
                this,
                "Fetching vendor disclosure data failed with error. ${e.message}"
            )
            return Pair(false, null)
        }
    }
}
