/*
 * Declares Room operations for the features table: upsert a batch of features, read every row, and
 * empty the table.
 */
package app.consent.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selmemex.mobilesdk.model.Feature

@Dao
interface FeatureDao {
    /**
     * A feature whose primary key already exists replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFeatures(features: List<Feature>)

    @Query("SELECT * FROM features")
    suspend fun getAllFeatures(): List<Feature>

    @Query("DELETE FROM features")
    suspend fun deleteAllFeatures()
}
