/*
 * Persists Stack rows in the stacks table through Room: bulk INSERT OR REPLACE, delete everything
 * and load everything. Besides plain text fields, each stack carries two integer lists, purposes
 * and specialFeatures, which IntListConverter turns into text columns on write and back into lists
 * on read, and a languageMap handled the same way by TranslationMapConverter. Writes run inside
 * explicit transactions within CoroutinesRoom.execute with its transaction flag set; the read runs
 * without it and builds each Stack positionally from six columns. The column order in the insert
 * query, the bind indices and the constructor argument order in getAll must all change together.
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
import app.database.IntListConverter
import app.database.TranslationMapConverter
import com.selmemex.mobilesdk.model.Stack
import java.util.concurrent.Callable

internal class StackDaoImpl(
    private val __db: RoomDatabase,
) : StackDao {
    /**
     * Set in init; one compiled statement reused across every stack in a list.
     */
    private val __insertAdapterOfStack: EntityInsertionAdapter<Stack>

    private val intListConverter = IntListConverter

    private val translationMapConverter = TranslationMapConverter

    private val __deletionAdapterOfStack: StackDeleteAdapter

    init {
        // Six placeholders follow the column list: id 1, purposes 2, specialFeatures 3, name 4,
        // description 5, languageMap 6. A row that collides with an existing one on a unique key
        // replaces it instead of aborting the batch.
        this.__insertAdapterOfStack = object : EntityInsertionAdapter<Stack>(__db) {
            public override fun createQuery(): String =
                "INSERT OR REPLACE INTO `stacks` (`id`,`purposes`,`specialFeatures`,`name`,`description`,`languageMap`) VALUES (?,?,?,?,?,?)"

            public override fun bind(statement: SupportSQLiteStatement, entity: Stack) {
                statement.bindLong(1, entity.id.toLong())
                // The purposes list is stored as a single text value; a null from the converter
                // becomes SQL NULL.
                val _tmp: String? = intListConverter.encodeIntList(entity.purposes)
                if (_tmp == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmp)
                }
                // Same encoding as purposes, for the specialFeatures list into column 3.
                val _tmp_1: String? = intListConverter.encodeIntList(entity.specialFeatures)
                if (_tmp_1 == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmp_1)
                }
                // Plain nullable text fields are bound directly, with NULL for null.
                val _tmpName: String? = entity.name
                if (_tmpName == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmpName)
                }
                val _tmpDescription: String? = entity.description
                if (_tmpDescription == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmpDescription)
                }
                // languageMap is encoded by a different converter from the two list columns and
                // lands in column 6.
                val _tmp_2: String? = translationMapConverter.encodeTranslations(entity.languageMap)
                if (_tmp_2 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmp_2)
                }
            }
        }
        this.__deletionAdapterOfStack = StackDeleteAdapter(__db)
    }

    override suspend fun insertAll(stacks: List<Stack>) {
        return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            override fun call() {
                // Inserts share one transaction, so any thrown insert rolls the whole list back
                // through endTransaction; an empty list commits nothing.
                __db.beginTransaction()
                try {
                    __insertAdapterOfStack.insert(stacks)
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
                // The shared statement is returned in finally after endTransaction, so it is
                // released even when executeUpdateDelete throws.
                val _stmt: SupportSQLiteStatement = __deletionAdapterOfStack.acquire()
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                    __deletionAdapterOfStack.release(_stmt)
                }
            }
        })
    }

    override suspend fun getAll(): List<Stack> {
        val _sql: String = "SELECT * FROM stacks"
        // Pooled query with zero bind arguments, released after the cursor closes.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<Stack>> {
            override fun call(): List<Stack> {
                val _cursor: Cursor = __db.query(_statement)
                val _result: ArrayList<Stack>
                try {
                    // Index lookup by name because SELECT * order is not fixed here; a missing
                    // column throws.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfPurposes: Int = getColumnIndexOrThrow(_cursor, "purposes")
                    val _cursorIndexOfSpecialFeatures: Int = getColumnIndexOrThrow(_cursor, "specialFeatures")
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
                    val _cursorIndexOfLanguageMap: Int = getColumnIndexOrThrow(_cursor, "languageMap")
                    // Capacity taken from the row count; an empty table returns an empty list.
                    _result = ArrayList(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _tmpId: Int = _cursor.getInt(_cursorIndexOfId)
                        // Each list column is read as nullable text and handed to
                        // IntListConverter, null included, so how a NULL column decodes is up to
                        // the converter.
                        val _tmp: String? = if (_cursor.isNull(_cursorIndexOfPurposes)) null else _cursor.getString(_cursorIndexOfPurposes)
                        val _tmpPurposes = intListConverter.decodeIntList(_tmp)
                        val _tmpSpecialFeatures = intListConverter.decodeIntList(if (_cursor.isNull(_cursorIndexOfSpecialFeatures)) null else _cursor.getString(_cursorIndexOfSpecialFeatures))
                        val _tmpName: String? = if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                        val _tmpDescription: String? = if (_cursor.isNull(_cursorIndexOfDescription)) null else _cursor.getString(_cursorIndexOfDescription)
                        val _tmp_1: String? = if (_cursor.isNull(_cursorIndexOfLanguageMap)) null else _cursor.getString(_cursorIndexOfLanguageMap)
                        val _tmpLanguageMap = translationMapConverter.decodeTranslations(_tmp_1)
                        // Positional arguments must match Stack's constructor order: id, purposes,
                        // specialFeatures, name, description, languageMap.
                        _result.add(Stack(_tmpId, _tmpPurposes, _tmpSpecialFeatures, _tmpName, _tmpDescription, _tmpLanguageMap))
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
