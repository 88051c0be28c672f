/*
 * Implements DisclosureDao against a RoomDatabase by binding SQL parameters and mapping cursor
 * columns by hand. The read takes a pooled RoomSQLiteQuery and runs it through
 * CoroutinesRoom.execute with a CancellationSignal, so cancelling the calling coroutine can abort
 * the query. The update reuses one compiled statement held by DisclosureUpdateAdapter and runs it
 * inside an explicit transaction. DisclosureListConverter turns the list into the content string
 * on write and back into a list on read.
 */
package app.consent.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.VendorDisclosureData
import app.database.DisclosureListConverter
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments"])
public class DisclosureDaoImpl(
  `__db`: RoomDatabase,
) : DisclosureDao {
  private val __db: RoomDatabase

  /**
   * Holds the shared compiled UPDATE. Every acquire is paired with a release so later calls can
   * reuse the same statement.
   */
  private val __updateAdapterOfString: DisclosureUpdateAdapter

  /**
   * Converts between List<Disclosure> and the string kept in the content column, in both
   * directions.
   */
  private val __disclosuresConverter: DisclosureListConverter = DisclosureListConverter

  init {
    this.__db = `__db`
    AtomicBoolean(false)
    this.__updateAdapterOfString = DisclosureUpdateAdapter(`__db`)
    AtomicBoolean(false)
  }

  /**
   * Returns the vendor's row, or null when none matches. It runs outside a transaction (the false
   * flag), and its one placeholder is bound before execution.
   */
  public override suspend fun getDisclosureByVendorId(vendorId: Int): VendorDisclosureData? {
    val _statement: RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT * FROM disclosures WHERE disclosures.vendorId = ? LIMIT 1", 1)
    var _argIndex: Int = 1
    // Placeholder indexes start at 1, and SQLite binds integers as 64-bit, so the Int vendorId is
    // widened.
    _statement.bindLong(_argIndex, vendorId.toLong())
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<VendorDisclosureData?> {
      val _cursor: Cursor = __db.query(_statement)
      try {
        // Each column index is looked up by name once per query. A missing column throws here
        // instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
        val _columnIndexOfVendorId: Int = getColumnIndexOrThrow(_cursor, "vendorId")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
        val _result: VendorDisclosureData?
        if (_cursor.moveToFirst()) {
          val _tmpId: Int
          _tmpId = _cursor.getInt(_columnIndexOfId)
          val _tmpVendorId: Int?
          if (_cursor.isNull(_columnIndexOfVendorId)) {
            _tmpVendorId = null
          } else {
            _tmpVendorId = _cursor.getInt(_columnIndexOfVendorId)
          }
          val _tmp: String?
          if (_cursor.isNull(_columnIndexOfContent)) {
            _tmp = null
          } else {
            _tmp = _cursor.getString(_columnIndexOfContent)
          }
          // A NULL content column reaches the converter as null, and the converter decides what
          // that becomes.
          val _tmpContent: List<Disclosure>? = __disclosuresConverter.decodeDisclosures(_tmp)
          _result = VendorDisclosureData(_tmpId,_tmpVendorId,_tmpContent)
        } else {
          _result = null
        }
        _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * The true flag makes CoroutinesRoom run this on Room's transaction executor. Content goes to
   * placeholder 1 and vendorId to placeholder 2, matching the order in the UPDATE text.
   */
  public override suspend fun updateDisclosure(vendorId: Int, disclosures: List<Disclosure>):
      Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    val _stmt: SupportSQLiteStatement = __updateAdapterOfString.acquire()
    var _argIndex: Int = 1
    val _tmp: String? = __disclosuresConverter.encodeDisclosures(disclosures)
    // A null encoding is stored as SQL NULL rather than as a string.
    if (_tmp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, _tmp)
    }
    _argIndex = 2
    _stmt.bindLong(_argIndex, vendorId.toLong())
    // The write commits only if setTransactionSuccessful is reached. If executeUpdateDelete
    // throws, endTransaction rolls the write back.
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
      Unit
    } finally {
      // Runs on every path, so the transaction always closes and the shared statement is free for
      // the next caller.
      __db.endTransaction()
      __updateAdapterOfString.release(_stmt)
    }
  })
}
