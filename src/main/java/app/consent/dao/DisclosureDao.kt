/*
 * Declares Room queries for the disclosures table. One reads a single vendor's row, and the other
 * overwrites the stored disclosure list for that vendor.
 */
package app.consent.dao

import androidx.room.Dao
import androidx.room.Query
import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.VendorDisclosureData

@Dao
interface DisclosureDao {

    @Query("SELECT * FROM disclosures WHERE disclosures.vendorId = :vendorId LIMIT 1")
    suspend fun getDisclosureByVendorId(vendorId: Int): VendorDisclosureData?

    @Query("UPDATE disclosures SET content = :disclosures WHERE disclosures.vendorId = :vendorId")
    suspend fun updateDisclosure(vendorId: Int, disclosures: List<Disclosure>)
}
