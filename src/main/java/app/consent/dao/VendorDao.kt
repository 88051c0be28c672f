/*
 * Declares suspending calls to bulk-insert, clear and read vendors, plus their ids.
 */
package app.consent.dao

import com.selmemex.mobilesdk.model.Vendor

interface VendorDao {

    suspend fun insertAll(vendors: List<Vendor>)

    suspend fun deleteAll()

    suspend fun getAll(): List<Vendor>

    suspend fun getIds(): List<Int>
}
