/*
 * Implements LogDao over a RoomDatabase for the twelve-column log_data table. insertLog binds a
 * LogData into an INSERT OR REPLACE, encodes consentData through ConsentDataConverter, and returns
 * the row id. deleteLog passes the entity to LogDataDeleteAdapter, which matches rows only by
 * timestamp. getAllLogs maps every row back into LogData, decoding consentData with the same
 * converter. Writes pass true to CoroutinesRoom.execute and run in explicit transactions; the read
 * runs without one and can be cancelled through a CancellationSignal. Column names, placeholder
 * order and the LogData constructor order must stay aligned.
 */
package app.consent.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.selmemex.mobilesdk.model.LogData
import com.selmemex.mobilesdk.model.TCStringDataRequest
import app.database.ConsentDataConverter
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments"])
public class LogDaoImpl(
  `__db`: RoomDatabase,
) : LogDao {
  private val __db: RoomDatabase

  /**
   * Compiled once in init; each insertLog call rebinds and executes it.
   */
  private val __insertAdapterOfLogData: EntityInsertionAdapter<LogData>

  /**
   * Converts TCStringDataRequest to and from the string held in the consentData column.
   */
  private val __consentConverter: ConsentDataConverter = ConsentDataConverter

  /**
   * Deletes by timestamp, so every row sharing the given entity's timestamp is removed together.
   */
  private val __deleteAdapterOfLogData: LogDataDeleteAdapter

  init {
    this.__db = `__db`
    // Placeholder numbers follow the column list: auditId is 1, consentData 3, eventName 11,
    // timestamp 12.
    this.__insertAdapterOfLogData = object : EntityInsertionAdapter<LogData>(`__db`) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `log_data` (`auditId`,`deviceType`,`consentData`,`configVersion`,`osFamily`,`consentString`,`customConsentString`,`libraryVersion`,`eventOrigin`,`appId`,`eventName`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Absent strings and a null configVersion become SQL NULL. timestamp is a non-null Long and
      // is bound on every call.
      protected override fun bind(statement: SupportSQLiteStatement, entity: LogData) {
        val _tmpAuditId: String? = entity.auditId
        if (_tmpAuditId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpAuditId)
        }
        val _tmpDeviceType: String? = entity.deviceType
        if (_tmpDeviceType == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpDeviceType)
        }
        // consentData is stored as the converter's string, and a null encoding is stored as SQL
        // NULL.
        val _tmp: String? = __consentConverter.encodeDataRequest(entity.consentData)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp)
        }
        // Widened to Long because SQLite binds integers as 64-bit values.
        val _tmpConfigVersion: Int? = entity.configVersion
        if (_tmpConfigVersion == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpConfigVersion.toLong())
        }
        val _tmpOsFamily: String? = entity.osFamily
        if (_tmpOsFamily == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpOsFamily)
        }
        val _tmpConsentString: String? = entity.consentString
        if (_tmpConsentString == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpConsentString)
        }
        val _tmpCustomConsentString: String? = entity.customConsentString
        if (_tmpCustomConsentString == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpCustomConsentString)
        }
        val _tmpLibraryVersion: String? = entity.libraryVersion
        if (_tmpLibraryVersion == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpLibraryVersion)
        }
        val _tmpEventOrigin: String? = entity.eventOrigin
        if (_tmpEventOrigin == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpEventOrigin)
        }
        val _tmpAppId: String? = entity.appId
        if (_tmpAppId == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpAppId)
        }
        val _tmpEventName: String? = entity.eventName
        if (_tmpEventName == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpEventName)
        }
        statement.bindLong(12, entity.timestamp)
      }
    }
    this.__deleteAdapterOfLogData = LogDataDeleteAdapter(`__db`)
    AtomicBoolean(false)
    AtomicBoolean(false)
  }

  /**
   * Runs in a transaction on Room's transaction executor. It returns the id SQLite reports for the
   * written row, and the value is handed back only after the commit is marked successful.
   */
  public override suspend fun insertLog(logData: LogData): Long = CoroutinesRoom.execute(__db, true, Callable<Long> {
    __db.beginTransaction()
    try {
      val _result: Long = __insertAdapterOfLogData.insertAndReturnId(logData)
      __db.setTransactionSuccessful()
      _result
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * The delete commits or rolls back as a unit. A LogData whose timestamp matches no row changes
   * nothing.
   */
  public override suspend fun deleteLog(logData: LogData): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      // Binds only the entity's timestamp and runs the DELETE, so the entity's other fields play
      // no part in which rows go.
      __deleteAdapterOfLogData.handle(logData)
      __db.setTransactionSuccessful()
      Unit
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Reads every log row in SQLite order. An empty table gives an empty list.
   */
  public override suspend fun getAllLogs(): List<LogData> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM log_data", 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<List<LogData>> {
      val _cursor: Cursor = __db.query(_statement)
      try {
        // Each lookup throws if its column is absent, so a schema mismatch shows up here rather
        // than as shifted data.
        val _columnIndexOfAuditId: Int = getColumnIndexOrThrow(_cursor, "auditId")
        val _columnIndexOfDeviceType: Int = getColumnIndexOrThrow(_cursor, "deviceType")
        val _columnIndexOfConsentData: Int = getColumnIndexOrThrow(_cursor, "consentData")
        val _columnIndexOfConfigVersion: Int = getColumnIndexOrThrow(_cursor,
            "configVersion")
        val _columnIndexOfOsFamily: Int = getColumnIndexOrThrow(_cursor, "osFamily")
        val _columnIndexOfConsentString: Int = getColumnIndexOrThrow(_cursor,
            "consentString")
        val _columnIndexOfCustomConsentString: Int = getColumnIndexOrThrow(_cursor,
            "customConsentString")
        val _columnIndexOfLibraryVersion: Int = getColumnIndexOrThrow(_cursor,
            "libraryVersion")
        val _columnIndexOfEventOrigin: Int = getColumnIndexOrThrow(_cursor, "eventOrigin")
        val _columnIndexOfAppId: Int = getColumnIndexOrThrow(_cursor, "appId")
        val _columnIndexOfEventName: Int = getColumnIndexOrThrow(_cursor, "eventName")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
        // Sizing from the cursor count means appending each row never grows the list.
        val _result: MutableList<LogData> = ArrayList(_cursor.count)
        while (_cursor.moveToNext()) {
          val _item: LogData
          val _tmpAuditId: String?
          if (_cursor.isNull(_columnIndexOfAuditId)) {
            _tmpAuditId = null
          } else {
            _tmpAuditId = _cursor.getString(_columnIndexOfAuditId)
          }
          val _tmpDeviceType: String?
          if (_cursor.isNull(_columnIndexOfDeviceType)) {
            _tmpDeviceType = null
          } else {
            _tmpDeviceType = _cursor.getString(_columnIndexOfDeviceType)
          }
          val _tmp: String?
          if (_cursor.isNull(_columnIndexOfConsentData)) {
            _tmp = null
          } else {
            _tmp = _cursor.getString(_columnIndexOfConsentData)
          }
          // consentData is decoded from the raw column text. A NULL column reaches the converter
          // as null.
          val _tmpConsentData: TCStringDataRequest? = __consentConverter.decodeDataRequest(_tmp)
          val _tmpConfigVersion: Int?
          if (_cursor.isNull(_columnIndexOfConfigVersion)) {
            _tmpConfigVersion = null
          } else {
            _tmpConfigVersion = _cursor.getInt(_columnIndexOfConfigVersion)
          }
          val _tmpOsFamily: String?
          if (_cursor.isNull(_columnIndexOfOsFamily)) {
            _tmpOsFamily = null
          } else {
            _tmpOsFamily = _cursor.getString(_columnIndexOfOsFamily)
          }
          val _tmpConsentString: String?
          if (_cursor.isNull(_columnIndexOfConsentString)) {
            _tmpConsentString = null
          } else {
            _tmpConsentString = _cursor.getString(_columnIndexOfConsentString)
          }
          val _tmpCustomConsentString: String?
          if (_cursor.isNull(_columnIndexOfCustomConsentString)) {
            _tmpCustomConsentString = null
          } else {
            _tmpCustomConsentString = _cursor.getString(_columnIndexOfCustomConsentString)
          }
          val _tmpLibraryVersion: String?
          if (_cursor.isNull(_columnIndexOfLibraryVersion)) {
            _tmpLibraryVersion = null
          } else {
            _tmpLibraryVersion = _cursor.getString(_columnIndexOfLibraryVersion)
          }
          val _tmpEventOrigin: String?
          if (_cursor.isNull(_columnIndexOfEventOrigin)) {
            _tmpEventOrigin = null
          } else {
            _tmpEventOrigin = _cursor.getString(_columnIndexOfEventOrigin)
          }
          val _tmpAppId: String?
          if (_cursor.isNull(_columnIndexOfAppId)) {
            _tmpAppId = null
          } else {
            _tmpAppId = _cursor.getString(_columnIndexOfAppId)
          }
          val _tmpEventName: String?
          if (_cursor.isNull(_columnIndexOfEventName)) {
            _tmpEventName = null
          } else {
            _tmpEventName = _cursor.getString(_columnIndexOfEventName)
          }
          // timestamp is read as a plain Long, matching how it is bound on insert.
          val _tmpTimestamp: Long
          _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp)
          // Arguments follow LogData's constructor order. auditId, consentString and
          // customConsentString are asserted non-null, so a row with NULL in any of them throws
          // NullPointerException and ends the whole read.
          _item =
              LogData(_tmpAuditId!!,_tmpDeviceType,_tmpConsentData,_tmpConfigVersion,_tmpOsFamily,_tmpConsentString!!,_tmpCustomConsentString!!,_tmpLibraryVersion,_tmpEventOrigin,_tmpAppId,_tmpEventName,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs even when mapping a row throws, so the cursor closes and the pooled query goes back
        // to its pool.
        _cursor.close()
        _statement.release()
      }
    })
  }
}
