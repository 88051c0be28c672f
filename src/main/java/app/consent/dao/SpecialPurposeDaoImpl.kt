/*
 * Persists SpecialPurpose rows in the special_purposes table through Room: bulk insert, delete
 * everything and load everything. The insert adapter from init binds the five fields of each
 * entity to an INSERT OR REPLACE statement, while the delete adapter holds a single shared DELETE
 * statement. Both write methods wrap their work in an explicit transaction run by
 * CoroutinesRoom.execute with the transaction flag set; getAll runs without it and rebuilds each
 * SpecialPurpose from its row. languageMap travels as text through TranslationMapConverter in both
 * directions.
 */
package app.consent.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.TranslationMapConverter
import com.selmemex.mobilesdk.model.SpecialPurpose
import java.util.concurrent.Callable

internal class SpecialPurposeDaoImpl(
    private val __db: RoomDatabase,
) : SpecialPurposeDao {
    /**
     * Reused for every entity in a list; bind fills the five placeholders for one entity at a
     * time.
     */
    private val __insertAdapterOfSpecialPurpose: EntityInsertionAdapter<SpecialPurpose>

    private val translationMapConverter = TranslationMapConverter

    private val __deletionAdapterOfSpecialPurpose: SpecialPurposeDeleteAdapter

    init {
        // Column list order sets the bind indices, id at 1 through languageMap at 5; the query,
        // bind and getAll mapping must change together. On a unique-key conflict the old row is
        // replaced, so a list holding two entities that collide on a key keeps the later one.
        this.__insertAdapterOfSpecialPurpose = object : EntityInsertionAdapter<SpecialPurpose>(__db) {
            public override fun createQuery(): String =
                "INSERT OR REPLACE INTO `special_purposes` (`id`,`name`,`description`,`descriptionLegal`,`languageMap`) VALUES (?,?,?,?,?)"

            public override fun bind(statement: SupportSQLiteStatement, entity: SpecialPurpose) {
                statement.bindLong(1, entity.id.toLong())
                // A null name is bound as SQL NULL rather than skipped, keeping later indices in
                // place.
                val _tmpName: String? = entity.name
                if (_tmpName == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpName)
                }
                val _tmpDescription: String? = entity.description
                if (_tmpDescription == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmpDescription)
                }
                val _tmpDescriptionLegal: String? = entity.descriptionLegal
                if (_tmpDescriptionLegal == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmpDescriptionLegal)
                }
                // The converter's output, or NULL when it returns null, fills the last column.
                val _tmp: String? = translationMapConverter.encodeTranslations(entity.languageMap)
                if (_tmp == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmp)
                }
            }
        }
        this.__deletionAdapterOfSpecialPurpose = SpecialPurposeDeleteAdapter(__db)
    }

    override suspend fun insertAll(specialPurposes: List<SpecialPurpose>) {
        return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            override fun call() {
                // One transaction per call: a failure part way skips setTransactionSuccessful, so
                // endTransaction rolls back every row inserted so far.
                __db.beginTransaction()
                try {
                    __insertAdapterOfSpecialPurpose.insert(specialPurposes)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    override suspend fun deleteAll() {
        return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            override fun call() {
                // Acquired outside the transaction and released in finally after it ends, so the
                // shared statement is returned whether the delete succeeds or throws.
                val _stmt: SupportSQLiteStatement = __deletionAdapterOfSpecialPurpose.acquire()
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                    __deletionAdapterOfSpecialPurpose.release(_stmt)
                }
            }
        })
    }

    override suspend fun getAll(): List<SpecialPurpose> {
        val _sql: String = "SELECT * FROM special_purposes"
        // Pooled query object with no bind arguments; released together with the cursor in
        // finally.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<SpecialPurpose>> {
            override fun call(): List<SpecialPurpose> {
                val _cursor: Cursor = __db.query(_statement)
                val _result: ArrayList<SpecialPurpose>
                try {
                    // Lookup by name throws if a column is absent, instead of silently reading a
                    // shifted index.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
                    val _cursorIndexOfDescriptionLegal: Int = getColumnIndexOrThrow(_cursor, "descriptionLegal")
                    val _cursorIndexOfLanguageMap: Int = getColumnIndexOrThrow(_cursor, "languageMap")
                    // Pre-sized from the cursor's row count; zero rows give an empty list.
                    _result = ArrayList(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _tmpId: Int = _cursor.getInt(_cursorIndexOfId)
                        val _tmpName: String? = if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                        val _tmpDescription: String? = if (_cursor.isNull(_cursorIndexOfDescription)) null else _cursor.getString(_cursorIndexOfDescription)
                        val _tmpDescriptionLegal: String? = if (_cursor.isNull(_cursorIndexOfDescriptionLegal)) null else _cursor.getString(_cursorIndexOfDescriptionLegal)
                        val _tmp: String? = if (_cursor.isNull(_cursorIndexOfLanguageMap)) null else _cursor.getString(_cursorIndexOfLanguageMap)
                        val _tmpLanguageMap = translationMapConverter.decodeTranslations(_tmp)
                        // Arguments are positional and must match the SpecialPurpose constructor
                        // order.
                        _result.add(SpecialPurpose(_tmpId, _tmpName, _tmpDescription, _tmpDescriptionLegal, _tmpLanguageMap))
                    }
                } finally {
                    _cursor.close()
                    _statement.release()
                }
                return _result
            }
        })
    }
}
