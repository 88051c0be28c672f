/*
 * Persists and reads Vendor rows in the vendors table through Room. The constructor builds an
 * inline insertion adapter that flattens each Vendor into fourteen columns, turning integer lists
 * into strings with IntListConverter and booleans into 1 or 0. It also builds a shared delete-all
 * statement. Writes run inside transactions through CoroutinesRoom.execute, while getIds and
 * getAll run plain queries and map cursor rows back, decoding the same string and 1/0 forms. The
 * insert and read paths must agree on column names and encodings, since each side is written out
 * by hand.
 */
package app.consent.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.database.IntListConverter
import com.selmemex.mobilesdk.model.Vendor
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import java.util.concurrent.Callable
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Room-backed implementation of [VendorDao] working on the `vendors` table.
 */
public class VendorStore : VendorDao {
	public val intListConverter: IntListConverter = IntListConverter
	public val __db: RoomDatabase
	/**
	 * Bound by bind below in the column order of its INSERT OR REPLACE query; insertAll hands it
	 * the whole list at once.
	 */
	public val insertAdapter: EntityInsertionAdapter<Vendor>
	public val deleteAllAdapter: VendorDeleteAllAdapter

	public constructor(__db: RoomDatabase) {
		this.__db = __db
		insertAdapter = object : EntityInsertionAdapter<Vendor>(__db) {
			override fun createQuery(): String = "INSERT OR REPLACE INTO `vendors` (`id`,`name`,`purposes`,`legIntPurposes`,`flexiblePurposes`,`specialPurposes`,`features`,`specialFeatures`,`policyUrl`,`deviceStorageDisclosureUrl`,`usesNonCookieAccess`,`usesCookies`,`cookieRefresh`,`cookieMaxAgeSeconds`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

			// Placeholder numbers follow the column list in createQuery, starting at 1. id is
			// bound without a null check because it is read here as a non-null Int.
			override fun bind(statement: SupportSQLiteStatement, entity: Vendor) {
				statement.bindLong(1, entity.id.toLong())
				if (entity.name == null) {
					statement.bindNull(2)
				} else {
					statement.bindString(2, entity.name!!)
				}
				// integer lists are stored as their serialized string form
				val _tmpPurposes: String? = IntListConverter.encodeIntList(entity.purposes)
				// A null result from the converter is stored as SQL NULL rather than as a string,
				// and getAll passes that NULL back into decodeIntList.
				if (_tmpPurposes == null) {
					statement.bindNull(3)
				} else {
					statement.bindString(3, _tmpPurposes)
				}
				val _tmpLegIntPurposes: String? = IntListConverter.encodeIntList(entity.legIntPurposes)
				if (_tmpLegIntPurposes == null) {
					statement.bindNull(4)
				} else {
					statement.bindString(4, _tmpLegIntPurposes)
				}
				val _tmpFlexiblePurposes: String? = IntListConverter.encodeIntList(entity.flexiblePurposes)
				if (_tmpFlexiblePurposes == null) {
					statement.bindNull(5)
				} else {
					statement.bindString(5, _tmpFlexiblePurposes)
				}
				val _tmpSpecialPurposes: String? = IntListConverter.encodeIntList(entity.specialPurposes)
				if (_tmpSpecialPurposes == null) {
					statement.bindNull(6)
				} else {
					statement.bindString(6, _tmpSpecialPurposes)
				}
				val _tmpFeatures: String? = IntListConverter.encodeIntList(entity.features)
				if (_tmpFeatures == null) {
					statement.bindNull(7)
				} else {
					statement.bindString(7, _tmpFeatures)
				}
				val _tmpSpecialFeatures: String? = IntListConverter.encodeIntList(entity.specialFeatures)
				if (_tmpSpecialFeatures == null) {
					statement.bindNull(8)
				} else {
					statement.bindString(8, _tmpSpecialFeatures)
				}
				if (entity.policyUrl == null) {
					statement.bindNull(9)
				} else {
					statement.bindString(9, entity.policyUrl!!)
				}
				if (entity.deviceStorageDisclosureUrl == null) {
					statement.bindNull(10)
				} else {
					statement.bindString(10, entity.deviceStorageDisclosureUrl!!)
				}
				// booleans are stored as 1 / 0, null stays null
				val _tmpUsesNonCookieAccess: Int? = if (entity.usesNonCookieAccess == null) null else (if (entity.usesNonCookieAccess!!) 1 else 0)
				if (_tmpUsesNonCookieAccess == null) {
					statement.bindNull(11)
				} else {
					statement.bindLong(11, _tmpUsesNonCookieAccess.toLong())
				}
				val _tmpUsesCookies: Int? = if (entity.usesCookies == null) null else (if (entity.usesCookies!!) 1 else 0)
				if (_tmpUsesCookies == null) {
					statement.bindNull(12)
				} else {
					statement.bindLong(12, _tmpUsesCookies.toLong())
				}
				val _tmpCookieRefresh: Int? = if (entity.cookieRefresh == null) null else (if (entity.cookieRefresh!!) 1 else 0)
				if (_tmpCookieRefresh == null) {
					statement.bindNull(13)
				} else {
					statement.bindLong(13, _tmpCookieRefresh.toLong())
				}
				// cookieMaxAgeSeconds is already a Long, so it binds directly without the toLong
				// conversion the Int fields need.
				if (entity.cookieMaxAgeSeconds == null) {
					statement.bindNull(14)
				} else {
					statement.bindLong(14, entity.cookieMaxAgeSeconds!!)
				}
			}
		}
		// One shared DELETE statement, reused by every deleteAll call through acquire and release.
		deleteAllAdapter = VendorDeleteAllAdapter(__db)
	}

	/**
	 * Acquires the shared statement, runs it in a transaction and releases it in finally once the
	 * transaction has ended, so a failed delete neither commits nor keeps the statement.
	 */
	public override suspend fun deleteAll() {
		return CoroutinesRoom.execute(__db, true, Callable<Unit> {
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
	 * All vendors go in one transaction. If any row throws, setTransactionSuccessful is skipped
	 * and endTransaction commits nothing; an empty list commits an empty transaction.
	 */
	public override suspend fun insertAll(vendors: List<Vendor>) {
		return CoroutinesRoom.execute(__db, true, Callable<Unit> {
			__db.beginTransaction()
			try {
				insertAdapter.insert(vendors)
				__db.setTransactionSuccessful()
				return@Callable Unit
			} finally {
				__db.endTransaction()
			}
		})
	}

	/**
	 * Returns only ids below 10000. For example, stored ids 7, 9999 and 10000 yield [7, 9999], in
	 * whatever order SQLite returns them, since the query has no ORDER BY.
	 */
	public override suspend fun getIds(): List<Int> {
		val _sql: String = "SELECT vendors.id FROM vendors WHERE vendors.id < 10000"
		val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
		val cancellationSignal = CancellationSignal()
		val _idsQueryResult = object : Callable<List<Int>> {
			override fun call(): List<Int> {
				val _cursor: Cursor = __db.query(_statement)
				try {
					// The query projects a single column, so index 0 is read for every row; the
					// list is presized to the cursor's row count.
					val _result = ArrayList<Int>(_cursor.getCount())
					while (_cursor.moveToNext()) {
						_result.add(_cursor.getInt(0))
					}
					return _result
				} finally {
					_cursor.close()
					_statement.release()
				}
			}
		}
		// Runs outside a transaction with the cancellation signal; the pooled query is released in
		// finally only after the cursor is closed.
		return CoroutinesRoom.execute(__db, false, cancellationSignal, _idsQueryResult)
	}

	/**
	 * Maps every vendors row back into a Vendor, reversing each encoding used by the insert
	 * adapter.
	 */
	public override suspend fun getAll(): List<Vendor> {
		val _sql: String = "SELECT * FROM vendors"
		val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
		val cancellationSignal = CancellationSignal()
		val _vendorsQueryResult = object : Callable<List<Vendor>> {
			override fun call(): List<Vendor> {
				val _cursor: Cursor = __db.query(_statement)
				try {
					// Column positions are looked up by name once before the loop, so the mapping
					// does not depend on the column order of SELECT *.
					val _cursorIndexOfId: Int = getColumnIndex(_cursor, "id")
					val _cursorIndexOfName: Int = getColumnIndex(_cursor, "name")
					val _cursorIndexOfPurposes: Int = getColumnIndex(_cursor, "purposes")
					val _cursorIndexOfLegIntPurposes: Int = getColumnIndex(_cursor, "legIntPurposes")
					val _cursorIndexOfFlexiblePurposes: Int = getColumnIndex(_cursor, "flexiblePurposes")
					val _cursorIndexOfSpecialPurposes: Int = getColumnIndex(_cursor, "specialPurposes")
					val _cursorIndexOfFeatures: Int = getColumnIndex(_cursor, "features")
					val _cursorIndexOfSpecialFeatures: Int = getColumnIndex(_cursor, "specialFeatures")
					val _cursorIndexOfPolicyUrl: Int = getColumnIndex(_cursor, "policyUrl")
					val _cursorIndexOfDeviceStorageDisclosureUrl: Int = getColumnIndex(_cursor, "deviceStorageDisclosureUrl")
					val _cursorIndexOfUsesNonCookieAccess: Int = getColumnIndex(_cursor, "usesNonCookieAccess")
					val _cursorIndexOfUsesCookies: Int = getColumnIndex(_cursor, "usesCookies")
					val _cursorIndexOfCookieRefresh: Int = getColumnIndex(_cursor, "cookieRefresh")
					val _cursorIndexOfCookieMaxAgeSeconds: Int = getColumnIndex(_cursor, "cookieMaxAgeSeconds")
					val _result = ArrayList<Vendor>(_cursor.getCount())
					while (_cursor.moveToNext()) {
						val _item = Vendor()
						// id is read with getInt and no null check, matching the insert side,
						// which always binds a value for it.
						_item.id = _cursor.getInt(_cursorIndexOfId)
						_item.name = if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
						val _tmpPurposes: String? = if (_cursor.isNull(_cursorIndexOfPurposes)) null else _cursor.getString(_cursorIndexOfPurposes)
						// Each stored list string, or NULL, goes through decodeIntList, the
						// counterpart of the encodeIntList call in bind.
						_item.purposes = IntListConverter.decodeIntList(_tmpPurposes)
						_item.legIntPurposes = IntListConverter.decodeIntList(if (_cursor.isNull(_cursorIndexOfLegIntPurposes)) null else _cursor.getString(_cursorIndexOfLegIntPurposes))
						_item.flexiblePurposes = IntListConverter.decodeIntList(if (_cursor.isNull(_cursorIndexOfFlexiblePurposes)) null else _cursor.getString(_cursorIndexOfFlexiblePurposes))
						_item.specialPurposes = IntListConverter.decodeIntList(if (_cursor.isNull(_cursorIndexOfSpecialPurposes)) null else _cursor.getString(_cursorIndexOfSpecialPurposes))
						_item.features = IntListConverter.decodeIntList(if (_cursor.isNull(_cursorIndexOfFeatures)) null else _cursor.getString(_cursorIndexOfFeatures))
						_item.specialFeatures = IntListConverter.decodeIntList(if (_cursor.isNull(_cursorIndexOfSpecialFeatures)) null else _cursor.getString(_cursorIndexOfSpecialFeatures))
						_item.policyUrl = if (_cursor.isNull(_cursorIndexOfPolicyUrl)) null else _cursor.getString(_cursorIndexOfPolicyUrl)
						_item.deviceStorageDisclosureUrl = if (_cursor.isNull(_cursorIndexOfDeviceStorageDisclosureUrl)) null else _cursor.getString(_cursorIndexOfDeviceStorageDisclosureUrl)
						// Any nonzero stored value reads as true: 1 gives true, 0 gives false, and
						// a stored 2 would also give true. NULL keeps the field null.
						val _tmpUsesNonCookieAccess: Int? = if (_cursor.isNull(_cursorIndexOfUsesNonCookieAccess)) null else _cursor.getInt(_cursorIndexOfUsesNonCookieAccess)
						_item.usesNonCookieAccess = if (_tmpUsesNonCookieAccess == null) null else _tmpUsesNonCookieAccess != 0
						val _tmpUsesCookies: Int? = if (_cursor.isNull(_cursorIndexOfUsesCookies)) null else _cursor.getInt(_cursorIndexOfUsesCookies)
						_item.usesCookies = if (_tmpUsesCookies == null) null else _tmpUsesCookies != 0
						val _tmpCookieRefresh: Int? = if (_cursor.isNull(_cursorIndexOfCookieRefresh)) null else _cursor.getInt(_cursorIndexOfCookieRefresh)
						_item.cookieRefresh = if (_tmpCookieRefresh == null) null else _tmpCookieRefresh != 0
						// Read as a Long to match bindLong on insert, so values beyond the Int
						// range come back intact.
						_item.cookieMaxAgeSeconds = if (_cursor.isNull(_cursorIndexOfCookieMaxAgeSeconds)) null else _cursor.getLong(_cursorIndexOfCookieMaxAgeSeconds)
						_result.add(_item)
					}
					return _result
				} finally {
					_cursor.close()
					_statement.release()
				}
			}
		}
		// Same execution path as getIds: no transaction, cancellation signal supplied, and the
		// cursor closed and query released in finally.
		return CoroutinesRoom.execute(__db, false, cancellationSignal, _vendorsQueryResult)
	}

}
