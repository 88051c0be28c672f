/*
 * Declares suspending insert, read and clear operations for a stored VendorList.
 */
package app.consent.dao

import com.selmemex.mobilesdk.model.VendorList

interface VendorListDao {

    suspend fun insert(vendorList: VendorList)

    suspend fun getVendorList(): VendorList?

    suspend fun clearAll()
}
