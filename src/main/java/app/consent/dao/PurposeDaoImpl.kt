/*
 * Implements PurposeDao over a RoomDatabase. Inserts bind each Purpose to a five-column INSERT OR
 * REPLACE and turn languageMap into text with TranslationMapConverter. Each batch runs in one
 * transaction, so it is written all or nothing. The delete reuses the compiled statement from
 * PurposeDeleteAllStatement. The read walks every row of purposes and decodes languageMap back
 * into a map. Writes pass true to CoroutinesRoom.execute to use the transaction executor; the read
 * runs without a transaction and is cancellable through a CancellationSignal.
 */
package app.consent.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.Translation
import app.database.TranslationMapConverter
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments"])
public class PurposeDaoImpl(
  `__db`: RoomDatabase,
) : PurposeDao {
  private val __db: RoomDatabase

  /**
   * Compiled once; insert(list) rebinds and executes it for each purpose.
   */
  private val __insertAdapterOfPurpose: EntityInsertionAdapter<Purpose>

  /**
   * Turns the languageMap translations into column text and back again.
   */
  private val __translationConverter: TranslationMapConverter = TranslationMapConverter

  /**
   * Shared DELETE statement, acquired and released around each deleteAllPurposes call.
   */
  private val __purposeDeleteAllStatement: PurposeDeleteAllStatement

  init {
    this.__db = `__db`
    // Placeholder numbers follow the column list: id 1, name 2, description 3, descriptionLegal 4,
    // languageMap 5.
    this.__insertAdapterOfPurpose = object : EntityInsertionAdapter<Purpose>(`__db`) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `purposes` (`id`,`name`,`description`,`descriptionLegal`,`languageMap`) VALUES (?,?,?,?,?)"

      // Runs once per entity. Absent text fields become SQL NULL, and the indexes must match
      // createQuery.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Purpose) {
        // id is non-null and bound as a 64-bit integer. Under REPLACE, an existing row with this
        // id is superseded.
        statement.bindLong(1, entity.id.toLong())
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
        // A null encoding of languageMap is stored as SQL NULL.
        val _tmp: String? = __translationConverter.encodeTranslations(entity.languageMap)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmp)
        }
      }
    }
    this.__purposeDeleteAllStatement = PurposeDeleteAllStatement(`__db`)
  }

  /**
   * Inserts the whole list inside one transaction; if any row throws, endTransaction rolls back
   * the batch. An empty list commits with no change.
   */
  public override suspend fun insertPurposes(purposes: List<Purpose>): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertAdapterOfPurpose.insert(purposes)
      __db.setTransactionSuccessful()
      Unit
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Removes every row of purposes. The shared statement is acquired before the transaction and
   * released after it on every path.
   */
  public override suspend fun deleteAllPurposes(): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    val _stmt: SupportSQLiteStatement = __purposeDeleteAllStatement.acquire()
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
      Unit
    } finally {
      __db.endTransaction()
      __purposeDeleteAllStatement.release(_stmt)
    }
  })

  /**
   * Returns every purpose in the order SQLite yields them. An empty table gives an empty list, not
   * null.
   */
  public override suspend fun getAllPurposes(): List<Purpose> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM purposes", 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<List<Purpose>> {
      val _cursor: Cursor = __db.query(_statement)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
        val _columnIndexOfDescriptionLegal: Int = getColumnIndexOrThrow(_cursor,
            "descriptionLegal")
        val _columnIndexOfLanguageMap: Int = getColumnIndexOrThrow(_cursor, "languageMap")
        // Sizing from the cursor count means appending each row never grows the list.
        val _result: MutableList<Purpose> = ArrayList(_cursor.count)
        while (_cursor.moveToNext()) {
          val _item: Purpose
          val _tmpId: Int
          _tmpId = _cursor.getInt(_columnIndexOfId)
          val _tmpName: String?
          if (_cursor.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _cursor.getString(_columnIndexOfName)
          }
          val _tmpDescription: String?
          if (_cursor.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _cursor.getString(_columnIndexOfDescription)
          }
          val _tmpDescriptionLegal: String?
          if (_cursor.isNull(_columnIndexOfDescriptionLegal)) {
            _tmpDescriptionLegal = null
          } else {
            _tmpDescriptionLegal = _cursor.getString(_columnIndexOfDescriptionLegal)
          }
          val _tmp: String?
          if (_cursor.isNull(_columnIndexOfLanguageMap)) {
            _tmp = null
          } else {
            _tmp = _cursor.getString(_columnIndexOfLanguageMap)
          }
          // A NULL languageMap column reaches the converter as null.
          val _tmpLanguageMap: MutableMap<String, Translation>? = __translationConverter.decodeTranslations(_tmp)
          _item =
              Purpose(_tmpId,_tmpName,_tmpDescription,_tmpDescriptionLegal,_tmpLanguageMap)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs on success and on failure, so the cursor is closed and the pooled query is
        // released.
        _cursor.close()
        _statement.release()
      }
    })
  }
}
