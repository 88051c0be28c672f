package app.auth

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The database a schema migration step runs its SQL on.
 */
class ActionVisitor(private val database: SupportSQLiteDatabase) {
    fun execute(sql: String) {
        database.execSQL(sql)
    }
}
