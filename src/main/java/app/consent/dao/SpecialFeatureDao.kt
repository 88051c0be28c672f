/*
 * Declares Room operations for the special_features table: upsert a batch, read every row, and
 * empty the table.
 */
package app.consent.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selmemex.mobilesdk.model.SpecialFeature

@Dao
interface SpecialFeatureDao {
    /**
     * A special feature whose primary key already exists replaces the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSpecialFeatures(specialFeatures: List<SpecialFeature>)

    @Query("SELECT * FROM special_features")
    suspend fun getAllSpecialFeatures(): List<SpecialFeature>

    @Query("DELETE FROM special_features")
    suspend fun deleteAllSpecialFeatures()
}
