/*
 * Stores, clears and loads SpecialFeature rows in the special_features table through Room. The
 * insert adapter built in init binds each entity's five fields to an INSERT OR REPLACE statement,
 * and the delete adapter wraps one shared DELETE statement; both act on the RoomDatabase passed
 * in. Writes run in explicit transactions inside CoroutinesRoom.execute with its transaction flag
 * set, while the read runs without it and maps each cursor row back into a SpecialFeature.
 * languageMap is turned into text by TranslationMapConverter on write and decoded by the same
 * converter on read, so both directions must stay in step.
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
import com.selmemex.mobilesdk.model.SpecialFeature
import java.util.concurrent.Callable

internal class SpecialFeatureDaoImpl(
    private val __db: RoomDatabase,
) : SpecialFeatureDao {
    /**
     * Assigned in init; one compiled insert statement is reused, with each entity of a list bound
     * and executed in turn.
     */
    private val __insertAdapterOfSpecialFeature: EntityInsertionAdapter<SpecialFeature>

    private val translationMapConverter = TranslationMapConverter

    private val __deletionAdapterOfSpecialFeature: SpecialFeatureDeleteAdapter

    init {
        // Placeholders are 1-based and follow the column list, so index 1 is id and 5 is
        // languageMap; adding a column means changing this query, every bind index and the read
        // mapping in getAllSpecialFeatures together. OR REPLACE makes a row that collides with an
        // existing one on a unique key replace it instead of failing the batch.
        this.__insertAdapterOfSpecialFeature = object : EntityInsertionAdapter<SpecialFeature>(__db) {
            public override fun createQuery(): String =
                "INSERT OR REPLACE INTO `special_features` (`id`,`name`,`description`,`descriptionLegal`,`languageMap`) VALUES (?,?,?,?,?)"

            public override fun bind(statement: SupportSQLiteStatement, entity: SpecialFeature) {
                statement.bindLong(1, entity.id.toLong())
                // Nullable fields are bound as SQL NULL explicitly; for example a feature with
                // name null and description "x" binds NULL at 2 and "x" at 3.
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
                // The map is stored as text; a null result from the converter is stored as NULL.
                val _tmp: String? = translationMapConverter.encodeTranslations(entity.languageMap)
                if (_tmp == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmp)
                }
            }
        }
        this.__deletionAdapterOfSpecialFeature = SpecialFeatureDeleteAdapter(__db)
    }

    override suspend fun insertSpecialFeatures(specialFeatures: List<SpecialFeature>) {
        return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            override fun call() {
                // The whole list goes in one transaction: if any insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back, so none of
                // the list is kept. An empty list commits an empty transaction.
                __db.beginTransaction()
                try {
                    __insertAdapterOfSpecialFeature.insert(specialFeatures)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    override suspend fun deleteAllSpecialFeatures() {
        return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            override fun call() {
                // The shared statement is taken before the transaction and handed back in finally
                // after endTransaction, so it is returned even when the delete throws.
                val _stmt: SupportSQLiteStatement = __deletionAdapterOfSpecialFeature.acquire()
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                    __deletionAdapterOfSpecialFeature.release(_stmt)
                }
            }
        })
    }

    override suspend fun getAllSpecialFeatures(): List<SpecialFeature> {
        val _sql: String = "SELECT * FROM special_features"
        // Pooled query with zero bind arguments; it is released in the inner finally once the
        // cursor is closed.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<SpecialFeature>> {
            override fun call(): List<SpecialFeature> {
                val _cursor: Cursor = __db.query(_statement)
                val _result: ArrayList<SpecialFeature>
                try {
                    // Columns are found by name, since SELECT * fixes no order here; a missing
                    // column throws rather than reading the wrong field.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
                    val _cursorIndexOfDescriptionLegal: Int = getColumnIndexOrThrow(_cursor, "descriptionLegal")
                    val _cursorIndexOfLanguageMap: Int = getColumnIndexOrThrow(_cursor, "languageMap")
                    // Sized to the row count up front; an empty table yields an empty list.
                    _result = ArrayList(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _tmpId: Int = _cursor.getInt(_cursorIndexOfId)
                        val _tmpName: String? = if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                        val _tmpDescription: String? = if (_cursor.isNull(_cursorIndexOfDescription)) null else _cursor.getString(_cursorIndexOfDescription)
                        val _tmpDescriptionLegal: String? = if (_cursor.isNull(_cursorIndexOfDescriptionLegal)) null else _cursor.getString(_cursorIndexOfDescriptionLegal)
                        val _tmp: String? = if (_cursor.isNull(_cursorIndexOfLanguageMap)) null else _cursor.getString(_cursorIndexOfLanguageMap)
                        // A NULL column hands null to the converter, whose result goes straight
                        // into the entity.
                        val _tmpLanguageMap = translationMapConverter.decodeTranslations(_tmp)
                        _result.add(SpecialFeature(_tmpId, _tmpName, _tmpDescription, _tmpDescriptionLegal, _tmpLanguageMap))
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
