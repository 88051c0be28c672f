/*
 * Deletes log_data rows for LogDaoImpl.deleteLog. handle(entity) binds the entity's timestamp to
 * the single placeholder and runs the DELETE, so every row with that exact timestamp is removed,
 * whatever its other columns hold.
 */
package app.consent.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase

import com.selmemex.mobilesdk.model.LogData
import androidx.sqlite.db.SupportSQLiteStatement

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments"])
public class LogDataDeleteAdapter(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<LogData>(database) {
  protected override fun createQuery(): String = "DELETE FROM `log_data` WHERE `timestamp` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: LogData) {
    statement.bindLong(1, entity.timestamp)
  }
}
