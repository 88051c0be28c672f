/*
 * Supplies the single parameterized UPDATE used by DisclosureDaoImpl. SharedSQLiteStatement
 * compiles it once and hands out the same statement through acquire and release.
 */
package app.consent.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments"])
public class DisclosureUpdateAdapter(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  protected override fun createQuery(): String {
    val _query: String = "UPDATE disclosures SET content = ? WHERE disclosures.vendorId = ?"
    return _query
  }
}
