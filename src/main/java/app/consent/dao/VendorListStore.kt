/*
 * Stores VendorList rows and reads one back through Room. Writes go through
 * VendorListInsertAdapter and VendorListDeleteAllAdapter inside a transaction run by
 * CoroutinesRoom.execute. getVendorList runs a plain query with no transaction and maps the first
 * row back into a VendorList. All three operations share the one RoomDatabase passed to the
 * constructor.
 */
package app.consent.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.selmemex.mobilesdk.model.VendorList
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Room-backed implementation of [VendorListDao] working on the `vendor_list` table.
 */
public class VendorListStore : VendorListDao {
	/**
	 * Database that every adapter and query in this class runs against; it is exposed as a plain
	 * Java field.
	 */
	@JvmField public val __db: RoomDatabase
	public val insertAdapter: VendorListInsertAdapter
	public val deleteAllAdapter: VendorListDeleteAllAdapter

	public constructor(__db: RoomDatabase) {
		this.__db = __db
		insertAdapter = VendorListInsertAdapter(__db) 
		AtomicBoolean(false)
		AtomicBoolean(false)
		deleteAllAdapter = VendorListDeleteAllAdapter(__db) 
	}

	/**
	 * Runs on Room's transaction path. setTransactionSuccessful is reached only when the insert
	 * returns, so an exception ends the transaction without committing.
	 */
	public override suspend fun insert(vendorList: VendorList) {
		 return CoroutinesRoom.execute(__db, true, Callable<Unit> { 
			__db.beginTransaction()
			try {
				insertAdapter.insert(vendorList)
				__db.setTransactionSuccessful()
				return@Callable Unit
			} finally {
				__db.endTransaction()
			}
		}) 
	}

	public override suspend fun clearAll() {
		 return CoroutinesRoom.execute(__db, true, Callable<Unit> { 
			// The shared statement is acquired before the transaction and released in finally
			// after the transaction ends, so it goes back to the adapter even when execute throws.
			val _stmt: SupportSQLiteStatement = deleteAllAdapter.acquire()
			__db.beginTransaction()
			try {
				_stmt.execute()
				__db.setTransactionSuccessful()
				return@Callable Unit
			} finally {
				__db.endTransaction()
				deleteAllAdapter.release(_stmt)
			}
		}) 
	}

	/**
	 * Reads with no transaction and hands the cancellation signal to CoroutinesRoom.execute. The
	 * pooled query is released in finally after the cursor closes.
	 */
	public override suspend fun getVendorList(): VendorList? {
		 val _sql: String = "SELECT * FROM vendor_list"
		val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
		val cancellationSignal = CancellationSignal()
		val _vendorListQueryResult = object : Callable<VendorList?> {
			override fun call(): VendorList? {
				val _cursor: Cursor = __db.query(_statement)
				try {
					val _cursorIndexOfGvlSpecificationVersion: Int = getColumnIndex(_cursor, "gvlSpecificationVersion")
					val _cursorIndexOfVendorListVersion: Int = getColumnIndex(_cursor, "vendorListVersion")
					val _cursorIndexOfTcfPolicyVersion: Int = getColumnIndex(_cursor, "tcfPolicyVersion")
					val _cursorIndexOfLastUpdated: Int = getColumnIndex(_cursor, "lastUpdated")
					val _cursorIndexOfId: Int = getColumnIndex(_cursor, "id")
					// Only the first row the cursor yields is mapped. The query has no ORDER BY,
					// so with several rows it is not fixed which one is returned, and an empty
					// table returns null.
					val _result: VendorList?
					if (_cursor.moveToFirst()) {
						_result = VendorList()
						// Each column is checked with isNull first, because getInt cannot express
						// a missing value; NULL stays null instead of turning into 0.
						val _tmpGvlSpecificationVersion: Int?
						if (_cursor.isNull(_cursorIndexOfGvlSpecificationVersion)) {
							_tmpGvlSpecificationVersion = null
						} else {
							_tmpGvlSpecificationVersion = _cursor.getInt(_cursorIndexOfGvlSpecificationVersion)
						}
						_result.gvlSpecificationVersion = _tmpGvlSpecificationVersion
						val _tmpVendorListVersion: Int?
						if (_cursor.isNull(_cursorIndexOfVendorListVersion)) {
							_tmpVendorListVersion = null
						} else {
							_tmpVendorListVersion = _cursor.getInt(_cursorIndexOfVendorListVersion)
						}
						_result.vendorListVersion = _tmpVendorListVersion
						val _tmpTcfPolicyVersion: Int?
						if (_cursor.isNull(_cursorIndexOfTcfPolicyVersion)) {
							_tmpTcfPolicyVersion = null
						} else {
							_tmpTcfPolicyVersion = _cursor.getInt(_cursorIndexOfTcfPolicyVersion)
						}
						_result.tcfPolicyVersion = _tmpTcfPolicyVersion
						val _tmpLastUpdated: String?
						if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
							_tmpLastUpdated = null
						} else {
							_tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated)
						}
						_result.lastUpdated = _tmpLastUpdated
						val _tmpId: Int?
						if (_cursor.isNull(_cursorIndexOfId)) {
							_tmpId = null
						} else {
							_tmpId = _cursor.getInt(_cursorIndexOfId)
						}
						_result.id = _tmpId
					} else {
						_result = null
					}
					return _result
				} finally {
					_cursor.close()
					_statement.release()
				}
			}
		}
		return CoroutinesRoom.execute(__db, false, cancellationSignal, _vendorListQueryResult) 
	}

}
