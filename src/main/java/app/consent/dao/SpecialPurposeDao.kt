/*
 * Declares suspending bulk insert, clear-all and read-all calls for special purposes.
 */
package app.consent.dao

import com.selmemex.mobilesdk.model.SpecialPurpose

interface SpecialPurposeDao {

    suspend fun insertAll(specialPurposes: List<SpecialPurpose>)

    suspend fun deleteAll()

    suspend fun getAll(): List<SpecialPurpose>
}
