/*
 * Declares the Room database for the consent data and keeps one shared instance of it in a
 * companion field. Callers reach each table only through the abstract DAO getters. getInstance
 * returns the cached instance, or else builds the database on the application context with a chain
 * of migrations from version 6 up to 12 and caches the result. Each migration runs raw SQL through
 * the ActionVisitor given to perform.
 */
package com.selmemex.mobilesdk.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.consent.dao.DisclosureDao
import app.consent.dao.FeatureDao
import app.consent.dao.LogDao
import app.consent.dao.PurposeDao
import app.consent.dao.SpecialFeatureDao
import app.consent.dao.SpecialPurposeDao
import app.consent.dao.StackDao
import app.consent.dao.VendorDao
import app.consent.dao.VendorListDao
import app.auth.ActionVisitor
import migration.Migration

/**
 * Room.databaseBuilder is given this abstract class and returns the implementation of it,
 * including the DAO getters.
 */
abstract class LRPrivacyManagerDatabase : RoomDatabase() {

    abstract fun getVendorDao(): VendorDao
    abstract fun getStackDao(): StackDao
    abstract fun getDisclosureDao(): DisclosureDao
    abstract fun getPurposeDao(): PurposeDao
    abstract fun getFeatureDao(): FeatureDao
    abstract fun getSpecialFeatureDao(): SpecialFeatureDao
    abstract fun getLogDao(): LogDao
    abstract fun getSpecialPurposeDao(): SpecialPurposeDao
    abstract fun getVendorListDao(): VendorListDao

    companion object {

        /**
         * Stays null until getInstance builds the database successfully, and stays null after a
         * failed build.
         */
        @JvmField
        var instance: LRPrivacyManagerDatabase? = null

        /**
         * The one database of the process; null when it cannot be opened.
         */
        @JvmStatic
        fun getInstance(context: Context): LRPrivacyManagerDatabase? {
            // Once the database is cached, the context is ignored, so later calls with other
            // contexts get the same object.
            instance?.let { return it }
            return try {
                // Uses the application context so the cached database does not hold on to a
                // shorter-lived context; the migrations step up one version at a time, e.g. a
                // version 9 store runs 9→10, 10→11 and 11→12.
                Room.databaseBuilder(context.applicationContext, LRPrivacyManagerDatabase::class.java, "lr_privacy_manager_database")
                    .addMigrations(MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11, MIGRATION_11_12)
                    .build()
                    .also { instance = it }
            } catch (e: Exception) {
                // Any exception is swallowed and instance is left null, so the caller must handle
                // null and the next call tries to build again.
                null
            }
        }

        @JvmField
        val MIGRATION_6_7: Migration = object : Migration(6, 7) {

            // Empty on purpose, so the chain that starts at version 6 has no gap.
            override fun perform(database: ActionVisitor) {
                // No schema changes between versions 6 and 7.
            }
        }

        @JvmField
        val MIGRATION_7_8: Migration = object : Migration(7, 8) {

            // The new list columns are TEXT with no default, so rows that already exist read them
            // as NULL. The rows in the dropped join tables are not copied into these columns
            // first.
            override fun perform(database: ActionVisitor) {
                // vendors
                database.execute("ALTER TABLE vendors ADD COLUMN purposes TEXT")
                database.execute("ALTER TABLE vendors ADD COLUMN legIntPurposes TEXT")
                database.execute("ALTER TABLE vendors ADD COLUMN flexiblePurposes TEXT")
                database.execute("ALTER TABLE vendors ADD COLUMN specialPurposes TEXT")
                database.execute("ALTER TABLE vendors ADD COLUMN features TEXT")
                database.execute("ALTER TABLE vendors ADD COLUMN specialFeatures TEXT")

                // stacks
                database.execute("ALTER TABLE stacks ADD COLUMN purposes TEXT")
                database.execute("ALTER TABLE stacks ADD COLUMN specialFeatures TEXT")

                // drops
                database.execute("DROP TABLE IF EXISTS vendor_purpose")
                database.execute("DROP TABLE IF EXISTS vendor_feature")
                database.execute("DROP TABLE IF EXISTS vendor_special_purpose")
                database.execute("DROP TABLE IF EXISTS vendor_special_feature")
                database.execute("DROP TABLE IF EXISTS vendor_leg_int_purpose")
                database.execute("DROP TABLE IF EXISTS vendor_flexible_purpose")
                database.execute("DROP TABLE IF EXISTS stack_purpose")
                database.execute("DROP TABLE IF EXISTS stack_special_feature")
            }
        }

        @JvmField
        val MIGRATION_8_9: Migration = object : Migration(8, 9) {

            override fun perform(database: ActionVisitor) {
                database.execute("ALTER TABLE vendors ADD COLUMN deviceStorageDisclosureUrl TEXT")
                // These are nullable INTEGER columns, so rows from before this version hold NULL
                // rather than 0.
                database.execute("ALTER TABLE vendors ADD COLUMN usesNonCookieAccess INTEGER")
                database.execute("ALTER TABLE vendors ADD COLUMN cookieMaxAgeSeconds INTEGER")
            }
        }

        @JvmField
        val MIGRATION_9_10: Migration = object : Migration(9, 10) {

            override fun perform(database: ActionVisitor) {
                // Only id is NOT NULL and the primary key. vendorId and content may be NULL, and
                // IF NOT EXISTS lets the step run on a store that already has the table.
                database.execute("CREATE TABLE IF NOT EXISTS `disclosures` (`id` INTEGER NOT NULL,`vendorId` INTEGER, `content` TEXT, PRIMARY KEY(`id`))")
            }
        }

        @JvmField
        val MIGRATION_10_11: Migration = object : Migration(10, 11) {

            override fun perform(database: ActionVisitor) {
                database.execute("ALTER TABLE vendors ADD COLUMN usesCookies INTEGER")
            }
        }

        @JvmField
        val MIGRATION_11_12: Migration = object : Migration(11, 12) {

            override fun perform(database: ActionVisitor) {
                database.execute("ALTER TABLE vendors ADD COLUMN cookieRefresh INTEGER")
            }
        }
    }
}
