/*
 * Declares Room operations for the log_data table: read every entry, delete one entry, and upsert
 * one entry while returning its row id.
 */
package app.consent.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selmemex.mobilesdk.model.LogData

@Dao
interface LogDao {
    @Query("SELECT * FROM log_data")
    suspend fun getAllLogs(): List<LogData>

    @Delete
    suspend fun deleteLog(logData: LogData)

    /**
     * On a key conflict the stored row is replaced instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLog(logData: LogData): Long
}
