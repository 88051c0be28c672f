/*
 * Declares Room operations for the purposes table: upsert a batch of purposes, read every row, and
 * empty the table.
 */
package app.consent.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selmemex.mobilesdk.model.Purpose

@Dao
interface PurposeDao {
    /**
     * A purpose whose primary key already exists replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPurposes(purposes: List<Purpose>)

    @Query("SELECT * FROM purposes")
    suspend fun getAllPurposes(): List<Purpose>

    @Query("DELETE FROM purposes")
    suspend fun deleteAllPurposes()
}
