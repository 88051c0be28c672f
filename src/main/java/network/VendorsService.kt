/*
 * Fetches the vendor list from a fixed file and a disclosure from a URL the caller gives.
 */
package network

import com.selmemex.mobilesdk.model.DisclosureResponse
import com.selmemex.mobilesdk.model.VendorList
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

internal interface VendorsService {

    @GET("vendor-list.json")
    suspend fun fetchVendorList(): Response<VendorList>

    @GET
    suspend fun fetchDisclosure(@Url url: String): Response<DisclosureResponse>

}
