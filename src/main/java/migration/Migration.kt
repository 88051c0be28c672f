package migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.auth.ActionVisitor

/**
 * One schema step of the consent database, from startVersion to endVersion.
 */
abstract class Migration(startVersion: Int, endVersion: Int) :
    androidx.room.migration.Migration(startVersion, endVersion) {

    abstract fun perform(database: ActionVisitor)

    override fun migrate(db: SupportSQLiteDatabase) {
        perform(ActionVisitor(db))
    }
}
