/*
 * Implements the database for the vendor list, purposes, features, special purposes, special
 * features, vendors, stacks, log and disclosure tables, nine tables in all. A RoomOpenHelper
 * delegate creates, drops and validates these tables at schema version 12. The invalidation
 * tracker watches the same nine table names. Each table has a DAO getter that builds its DAO at
 * most once, guarded by a volatile field and this object's monitor, and passes this database
 * instance to it. clearAllTables empties every table in one transaction and refuses to run on the
 * main thread.
 */
package com.selmemex.mobilesdk.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.consent.dao.DisclosureDao;
import app.consent.dao.DisclosureDaoImpl;
import app.consent.dao.FeatureDao;
import app.consent.dao.FeatureDaoImpl;
import app.consent.dao.LogDao;
import app.consent.dao.LogDaoImpl;
import app.consent.dao.PurposeDao;
import app.consent.dao.PurposeDaoImpl;
import app.consent.dao.SpecialFeatureDao;
import app.consent.dao.SpecialFeatureDaoImpl;
import app.consent.dao.SpecialPurposeDao;
import app.consent.dao.SpecialPurposeDaoImpl;
import app.consent.dao.StackDao;
import app.consent.dao.StackDaoImpl;
import app.consent.dao.VendorDao;
import app.consent.dao.VendorStore;
import app.consent.dao.VendorListDao;
import app.consent.dao.VendorListStore;

/**
 * Supplies the open helper, invalidation tracker, converter and migration lists, and DAO getters
 * for the abstract database type. The nine DAO fields start null, are filled lazily by their
 * getters and are never reset, so a DAO lives as long as this database object.
 */
public final class LRPrivacyManagerDatabase_Impl extends LRPrivacyManagerDatabase {
    /**
     * Volatile so that the unsynchronized first read in getLogDao sees a fully built DAO that
     * another thread assigned under the lock.
     */
    public volatile LogDaoImpl logDao;

    public volatile DisclosureDaoImpl disclosureDao;

    /**
     * Holds the concrete VendorListStore; getVendorListDao hands it out through the VendorListDao
     * interface.
     */
    public volatile VendorListStore vendorListDao;

    public volatile PurposeDaoImpl purposeDao;

    public volatile FeatureDaoImpl featureDao;

    public volatile SpecialPurposeDaoImpl specialPurposeDao;

    public volatile SpecialFeatureDaoImpl specialFeatureDao;

    /**
     * Holds the concrete VendorStore; getVendorDao returns it typed as VendorDao.
     */
    public volatile VendorStore vendorDao;

    public volatile StackDaoImpl stackDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table has an FTS shadow table and no view is declared, so
        // observers are tied directly to the nine tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These names must match the CREATE statements below. A table missing from this list is
        // never reported as changed, so an observed query on it would not rerun after writes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "vendor_list", "purposes","features", "special_purposes", "special_features", "vendors","stacks", "log_data", "disclosures");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper drives opening. On a new file it calls createAllTables and onCreate; when
        // the stored version differs it migrates; then it validates the schema through this
        // delegate and calls onOpen.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config,
        new RoomOpenHelper.Delegate(12) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // The id here is AUTOINCREMENT without NOT NULL, so inserting a null id lets
                // SQLite assign the next value. Because of AUTOINCREMENT, ids freed by deletes are
                // not handed out again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `vendor_list` (`gvlSpecificationVersion` INTEGER, `vendorListVersion` INTEGER, `tcfPolicyVersion` INTEGER, `lastUpdated` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                // The id is supplied by the caller: NOT NULL and not AUTOINCREMENT. The purposes,
                // features, special_purposes and special_features tables share this same
                // five-column layout.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `purposes` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `descriptionLegal` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");

                _db.execSQL("CREATE TABLE IF NOT EXISTS `features` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `descriptionLegal` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");

                _db.execSQL("CREATE TABLE IF NOT EXISTS `special_purposes` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `descriptionLegal` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");

                _db.execSQL("CREATE TABLE IF NOT EXISTS `special_features` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `descriptionLegal` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");

                // List-valued vendor fields such as purposes and legIntPurposes are plain TEXT
                // columns, and the flags such as usesCookies are INTEGER. Their encoding is
                // decided by whatever writes the rows, not by this schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `vendors` (`id` INTEGER NOT NULL, `name` TEXT, `purposes` TEXT, `legIntPurposes` TEXT, `flexiblePurposes` TEXT, `specialPurposes` TEXT, `features` TEXT, `specialFeatures` TEXT, `policyUrl` TEXT, `deviceStorageDisclosureUrl` TEXT, `usesNonCookieAccess` INTEGER, `usesCookies` INTEGER, `cookieRefresh` INTEGER, `cookieMaxAgeSeconds` INTEGER, PRIMARY KEY(`id`))");

                _db.execSQL("CREATE TABLE IF NOT EXISTS `stacks` (`id` INTEGER NOT NULL, `purposes` TEXT, `specialFeatures` TEXT, `name` TEXT, `description` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");

                // log_data is keyed by timestamp, not auditId, so two log rows with the same
                // timestamp collide on the primary key. auditId, consentString,
                // customConsentString and timestamp are the only NOT NULL columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `log_data` (`auditId` TEXT NOT NULL, `deviceType` TEXT, `consentData` TEXT, `configVersion` INTEGER, `osFamily` TEXT, `consentString` TEXT NOT NULL, `customConsentString` TEXT NOT NULL, `libraryVersion` TEXT, `eventOrigin` TEXT, `appId` TEXT, `eventName` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
                // vendorId is a nullable INTEGER with no foreign key, so a disclosure row can name
                // a vendor id that has no row in vendors.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `disclosures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vendorId` INTEGER, `content` TEXT)");
                // room_master_table holds a single row keyed by id, and Room reads the identity
                // hash back from it when opening.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps exactly one row even if this runs again.
                // The hash written here must equal the first hash passed to RoomOpenHelper below,
                // or the identity check on open fails.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6862ed8e65f6d4b86d1aa2e8b09de5a6')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `vendor_list`");
                _db.execSQL("DROP TABLE IF EXISTS `purposes`");
                _db.execSQL("DROP TABLE IF EXISTS `features`");
                _db.execSQL("DROP TABLE IF EXISTS `special_purposes`");
                _db.execSQL("DROP TABLE IF EXISTS `special_features`");
                _db.execSQL("DROP TABLE IF EXISTS `vendors`");
                _db.execSQL("DROP TABLE IF EXISTS `stacks`");
                _db.execSQL("DROP TABLE IF EXISTS `log_data`");
                _db.execSQL("DROP TABLE IF EXISTS `disclosures`");
                final List<? extends RoomDatabase.Callback> _callbacks = LRPrivacyManagerDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        LRPrivacyManagerDatabase_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            // Runs once, right after createAllTables on a fresh database and before onOpen.
            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                final List<? extends RoomDatabase.Callback> _callbacks = LRPrivacyManagerDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        LRPrivacyManagerDatabase_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            // Runs on every open, including the first one after creation, once creation or
            // migration and validation have finished.
            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // The database handle is stored before the invalidation tracker is set up and the
                // callbacks run, so that they see an initialised instance.
                LRPrivacyManagerDatabase_Impl.this.mDatabase = _db;
                LRPrivacyManagerDatabase_Impl.this.internalInitInvalidationTracker(_db);
                final List<? extends RoomDatabase.Callback> _callbacks = LRPrivacyManagerDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        // Each registered callback gets onOpen with the same handle, in list
                        // order, after the tracker is initialised.
                        LRPrivacyManagerDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes the triggers Room uses to keep FTS tables in sync, so migration SQL runs
                // without them. This schema declares no FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsVendorList = new HashMap<>(5);
                // In each column entry the primary-key position is 1 only for primary-key columns
                // and 0 otherwise. The boolean mirrors the NOT NULL clause of the CREATE statement, so
                // editing one without the other fails validation.
                _columnsVendorList.put("gvlSpecificationVersion", new TableInfo.Column("gvlSpecificationVersion", "INTEGER", false, 0, null, 1));
                _columnsVendorList.put("vendorListVersion", new TableInfo.Column("vendorListVersion", "INTEGER", false, 0, null, 1));
                _columnsVendorList.put("tcfPolicyVersion", new TableInfo.Column("tcfPolicyVersion", "INTEGER", false, 0, null, 1));
                _columnsVendorList.put("lastUpdated", new TableInfo.Column("lastUpdated", "TEXT", false, 0, null, 1));
                // id is the primary key, yet its notNull flag is false, matching the vendor_list
                // CREATE statement, which omits NOT NULL.
                _columnsVendorList.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVendorList = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesVendorList = new HashSet<>(0);
                final TableInfo _infoVendorList = new TableInfo("vendor_list", _columnsVendorList, _foreignKeysVendorList, _indicesVendorList);
                final TableInfo _existingVendorList = TableInfo.read(_db, "vendor_list");
                // TableInfo equality compares the table's columns, foreign keys and indices. An
                // extra column in the file, such as a sixth column in vendor_list, changes the
                // column map and fails this check.
                if (!_infoVendorList.equals(_existingVendorList)) {
                    // The message names the table and its model class, then prints the expected
                    // and the found layouts, so a failed open shows exactly which column differs.
                    return new RoomOpenHelper.ValidationResult(false, "vendor_list(com.selmemex.mobilesdk.model.VendorList).\n"
                            + " Expected:\n" + _infoVendorList + "\n"
                            + " Found:\n" + _existingVendorList);
                }

                final HashMap<String, TableInfo.Column> _columnsPurposes = new HashMap<>(5);
                // notNull is true here because the purposes CREATE statement declares id NOT NULL.
                // The same holds for the other caller-keyed tables below.
                _columnsPurposes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPurposes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsPurposes.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsPurposes.put("descriptionLegal", new TableInfo.Column("descriptionLegal", "TEXT", false, 0, null, 1));
                _columnsPurposes.put("languageMap", new TableInfo.Column("languageMap", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPurposes = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesPurposes = new HashSet<>(0);
                final TableInfo _infoPurposes = new TableInfo("purposes", _columnsPurposes, _foreignKeysPurposes, _indicesPurposes);
                final TableInfo _existingPurposes = TableInfo.read(_db, "purposes");
                if (!_infoPurposes.equals(_existingPurposes)) {
                    return new RoomOpenHelper.ValidationResult(false, "purposes(com.selmemex.mobilesdk.model.Purpose).\n"
                            + " Expected:\n" + _infoPurposes + "\n"
                            + " Found:\n" + _existingPurposes);
                }
                final HashMap<String, TableInfo.Column> _columnsFeatures = new HashMap<>(5);
                _columnsFeatures.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsFeatures.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsFeatures.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsFeatures.put("descriptionLegal", new TableInfo.Column("descriptionLegal", "TEXT", false, 0, null, 1));
                _columnsFeatures.put("languageMap", new TableInfo.Column("languageMap", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFeatures = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesFeatures = new HashSet<>(0);
                final TableInfo _infoFeatures = new TableInfo("features", _columnsFeatures, _foreignKeysFeatures, _indicesFeatures);
                final TableInfo _existingFeatures = TableInfo.read(_db, "features");
                if (!_infoFeatures.equals(_existingFeatures)) {
                    return new RoomOpenHelper.ValidationResult(false, "features(com.selmemex.mobilesdk.model.Feature).\n"
                            + " Expected:\n" + _infoFeatures + "\n"
                            + " Found:\n" + _existingFeatures);
                }
                final HashMap<String, TableInfo.Column> _columnsSpecialPurposes = new HashMap<>(5);
                _columnsSpecialPurposes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsSpecialPurposes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsSpecialPurposes.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsSpecialPurposes.put("descriptionLegal", new TableInfo.Column("descriptionLegal", "TEXT", false, 0, null, 1));
                _columnsSpecialPurposes.put("languageMap", new TableInfo.Column("languageMap", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSpecialPurposes = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesSpecialPurposes = new HashSet<>(0);
                final TableInfo _infoSpecialPurposes = new TableInfo("special_purposes", _columnsSpecialPurposes, _foreignKeysSpecialPurposes, _indicesSpecialPurposes);
                final TableInfo _existingSpecialPurposes = TableInfo.read(_db, "special_purposes");
                if (!_infoSpecialPurposes.equals(_existingSpecialPurposes)) {
                    return new RoomOpenHelper.ValidationResult(false, "special_purposes(com.selmemex.mobilesdk.model.SpecialPurpose).\n"
                            + " Expected:\n" + _infoSpecialPurposes + "\n"
                            + " Found:\n" + _existingSpecialPurposes);
                }
                final HashMap<String, TableInfo.Column> _columnsSpecialFeatures = new HashMap<>(5);
                _columnsSpecialFeatures.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsSpecialFeatures.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsSpecialFeatures.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsSpecialFeatures.put("descriptionLegal", new TableInfo.Column("descriptionLegal", "TEXT", false, 0, null, 1));
                _columnsSpecialFeatures.put("languageMap", new TableInfo.Column("languageMap", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSpecialFeatures = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesSpecialFeatures = new HashSet<>(0);
                final TableInfo _infoSpecialFeatures = new TableInfo("special_features", _columnsSpecialFeatures, _foreignKeysSpecialFeatures, _indicesSpecialFeatures);
                final TableInfo _existingSpecialFeatures = TableInfo.read(_db, "special_features");
                if (!_infoSpecialFeatures.equals(_existingSpecialFeatures)) {
                    return new RoomOpenHelper.ValidationResult(false, "special_features(com.selmemex.mobilesdk.model.SpecialFeature).\n"
                            + " Expected:\n" + _infoSpecialFeatures + "\n"
                            + " Found:\n" + _existingSpecialFeatures);
                }
                // The map capacity matches the 14 vendor columns. Capacities only size the maps
                // and play no part in the comparison.
                final HashMap<String, TableInfo.Column> _columnsVendors = new HashMap<>(14);
                _columnsVendors.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsVendors.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsVendors.put("purposes", new TableInfo.Column("purposes", "TEXT", false, 0, null, 1));
                _columnsVendors.put("legIntPurposes", new TableInfo.Column("legIntPurposes", "TEXT", false, 0, null, 1));
                _columnsVendors.put("flexiblePurposes", new TableInfo.Column("flexiblePurposes", "TEXT", false, 0, null, 1));
                _columnsVendors.put("specialPurposes", new TableInfo.Column("specialPurposes", "TEXT", false, 0, null, 1));
                _columnsVendors.put("features", new TableInfo.Column("features", "TEXT", false, 0, null, 1));
                _columnsVendors.put("specialFeatures", new TableInfo.Column("specialFeatures", "TEXT", false, 0, null, 1));
                _columnsVendors.put("policyUrl", new TableInfo.Column("policyUrl", "TEXT", false, 0, null, 1));
                _columnsVendors.put("deviceStorageDisclosureUrl", new TableInfo.Column("deviceStorageDisclosureUrl", "TEXT", false, 0, null, 1));
                _columnsVendors.put("usesNonCookieAccess", new TableInfo.Column("usesNonCookieAccess", "INTEGER", false, 0, null, 1));
                _columnsVendors.put("usesCookies", new TableInfo.Column("usesCookies", "INTEGER", false, 0, null, 1));
                _columnsVendors.put("cookieRefresh", new TableInfo.Column("cookieRefresh", "INTEGER", false, 0, null, 1));
                _columnsVendors.put("cookieMaxAgeSeconds", new TableInfo.Column("cookieMaxAgeSeconds", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVendors = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesVendors = new HashSet<>(0);
                final TableInfo _infoVendors = new TableInfo("vendors", _columnsVendors, _foreignKeysVendors, _indicesVendors);
                final TableInfo _existingVendors = TableInfo.read(_db, "vendors");
                if (!_infoVendors.equals(_existingVendors)) {
                    return new RoomOpenHelper.ValidationResult(false, "vendors(com.selmemex.mobilesdk.model.Vendor).\n"
                            + " Expected:\n" + _infoVendors + "\n"
                            + " Found:\n" + _existingVendors);
                }
                final HashMap<String, TableInfo.Column> _columnsStacks = new HashMap<>(6);
                _columnsStacks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsStacks.put("purposes", new TableInfo.Column("purposes", "TEXT", false, 0, null, 1));
                _columnsStacks.put("specialFeatures", new TableInfo.Column("specialFeatures", "TEXT", false, 0, null, 1));
                _columnsStacks.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsStacks.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsStacks.put("languageMap", new TableInfo.Column("languageMap", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStacks = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesStacks = new HashSet<>(0);
                final TableInfo _infoStacks = new TableInfo("stacks", _columnsStacks, _foreignKeysStacks, _indicesStacks);
                final TableInfo _existingStacks = TableInfo.read(_db, "stacks");
                if (!_infoStacks.equals(_existingStacks)) {
                    return new RoomOpenHelper.ValidationResult(false, "stacks(com.selmemex.mobilesdk.model.Stack).\n"
                            + " Expected:\n" + _infoStacks + "\n"
                            + " Found:\n" + _existingStacks);
                }

                final HashMap<String, TableInfo.Column> _columnsLogData = new HashMap<>(12);
                // auditId is NOT NULL but is not part of the key, so its primary-key position is
                // 0.
                _columnsLogData.put("auditId", new TableInfo.Column("auditId", "TEXT", true, 0, null, 1));
                _columnsLogData.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, 1));
                _columnsLogData.put("consentData", new TableInfo.Column("consentData", "TEXT", false, 0, null, 1));
                _columnsLogData.put("configVersion", new TableInfo.Column("configVersion", "INTEGER", false, 0, null, 1));
                _columnsLogData.put("osFamily", new TableInfo.Column("osFamily", "TEXT", false, 0, null, 1));
                _columnsLogData.put("consentString", new TableInfo.Column("consentString", "TEXT", true, 0, null, 1));
                _columnsLogData.put("customConsentString", new TableInfo.Column("customConsentString", "TEXT", true, 0, null, 1));
                _columnsLogData.put("libraryVersion", new TableInfo.Column("libraryVersion", "TEXT", false, 0, null, 1));
                _columnsLogData.put("eventOrigin", new TableInfo.Column("eventOrigin", "TEXT", false, 0, null, 1));
                _columnsLogData.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, 1));
                _columnsLogData.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, 1));
                // timestamp is the only key column of log_data, hence position 1.
                _columnsLogData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogData = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesLogData = new HashSet<>(0);
                final TableInfo _infoLogData = new TableInfo("log_data", _columnsLogData, _foreignKeysLogData, _indicesLogData);
                final TableInfo _existingLogData = TableInfo.read(_db, "log_data");
                if (!_infoLogData.equals(_existingLogData)) {
                    return new RoomOpenHelper.ValidationResult(false, "log_data(com.selmemex.mobilesdk.model.LogData).\n"
                            + " Expected:\n" + _infoLogData + "\n"
                            + " Found:\n" + _existingLogData);
                }

                final HashMap<String, TableInfo.Column> _columnsDisclosures = new HashMap<>(3);
                // The disclosures CREATE statement declares this id NOT NULL as well as
                // AUTOINCREMENT, so notNull is true, unlike the vendor_list id.
                _columnsDisclosures.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsDisclosures.put("vendorId", new TableInfo.Column("vendorId", "INTEGER", false, 0, null, 1));
                _columnsDisclosures.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDisclosures = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesDisclosures = new HashSet<>(0);
                final TableInfo _infoDisclosures = new TableInfo("disclosures", _columnsDisclosures, _foreignKeysDisclosures, _indicesDisclosures);
                final TableInfo _existingDisclosures = TableInfo.read(_db, "disclosures");
                if (!_infoDisclosures.equals(_existingDisclosures)) {
                    return new RoomOpenHelper.ValidationResult(false, "disclosures(com.selmemex.mobilesdk.model.VendorDisclosureData).\n"
                            + " Expected:\n" + _infoDisclosures + "\n"
                            + " Found:\n" + _existingDisclosures);
                }
                // Reached only when all nine tables match their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        },
        "6862ed8e65f6d4b86d1aa2e8b09de5a6", "94e57357f9c2569d60ede126c54a913e");
        // The context is checked after the delegate is built but before the factory is called, so
        // a missing context fails before any database file is touched.
        final Context context = config.context;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The last two arguments are false and are passed unchanged into the helper configuration.
        return config.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false));
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so moving from an older version depends only on the
        // migrations supplied in the configuration.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Returns a new empty set on each call; no AutoMigrationSpec class is required.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each of the nine DAO interfaces to an empty list, meaning none of them needs a type
        // converter supplied at build time.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(VendorListDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PurposeDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FeatureDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SpecialPurposeDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SpecialFeatureDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(VendorDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(StackDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(LogDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(DisclosureDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    /**
     * assertNotMainThread makes a call from the main thread fail unless the configuration allows
     * main-thread queries.
     */
    @Override
    public final void clearAllTables() {
        // Empties the nine tables in one transaction; the schema and the master table stay.
        super.assertNotMainThread();
        // The writable handle comes from the same open helper that beginTransaction uses, so the
        // DELETE statements run inside that transaction.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls back. Either all nine tables end up empty or none change.
            super.beginTransaction();
            for (String table : new String[] {"vendor_list", "purposes", "features", "special_purposes",
                    "special_features", "vendors", "stacks", "log_data", "disclosures"}) {
                // DELETE leaves SQLite's AUTOINCREMENT counters for vendor_list and disclosures in
                // place. If disclosures last issued id 7, the first row inserted after clearing
                // gets 8, not 1.
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    /**
     * Double-checked locking: the unsynchronized read covers the usual case once the DAO exists.
     * The second check inside synchronized(this) stops two threads that both saw null from
     * building two LogDaoImpl objects.
     */
    @Override
    public final LogDao getLogDao() {
        if (logDao != null) {
            return logDao;
        } else {
            synchronized(this) {
                if(logDao == null) {
                    logDao = new LogDaoImpl(this);
                }
                return logDao;
            }
        }
    }

    /**
     * Uses the same once-only pattern as getLogDao. All nine getters lock on this database object,
     * so a first call here can briefly wait on a first call to any other getter.
     */
    @Override
    public final DisclosureDao getDisclosureDao() {
        if (disclosureDao != null) {
            return disclosureDao;
        } else {
            synchronized(this) {
                if(disclosureDao == null) {
                    disclosureDao = new DisclosureDaoImpl(this);
                }
                return disclosureDao;
            }
        }
    }

    /**
     * Builds a FeatureDaoImpl at most once, with this database passed to its constructor, and
     * returns the same object afterwards.
     */
    @Override
    public final FeatureDao getFeatureDao() {
        if (featureDao != null) {
            return featureDao;
        } else {
            synchronized(this) {
                if(featureDao == null) {
                    featureDao = new FeatureDaoImpl(this);
                }
                return featureDao;
            }
        }
    }

    /**
     * Builds a PurposeDaoImpl at most once; the inner null check keeps a second thread from
     * replacing the first instance.
     */
    @Override
    public final PurposeDao getPurposeDao() {
        if (purposeDao != null) {
            return purposeDao;
        } else {
            synchronized(this) {
                if(purposeDao == null) {
                    purposeDao = new PurposeDaoImpl(this);
                }
                return purposeDao;
            }
        }
    }

    /**
     * Builds a SpecialFeatureDaoImpl at most once under the shared lock and returns it through the
     * SpecialFeatureDao interface.
     */
    @Override
    public final SpecialFeatureDao getSpecialFeatureDao() {
        if (specialFeatureDao != null) {
            return specialFeatureDao;
        } else {
            synchronized(this) {
                if(specialFeatureDao == null) {
                    specialFeatureDao = new SpecialFeatureDaoImpl(this);
                }
                return specialFeatureDao;
            }
        }
    }

    /**
     * Builds a SpecialPurposeDaoImpl at most once under the shared lock and returns it through the
     * SpecialPurposeDao interface.
     */
    @Override
    public final SpecialPurposeDao getSpecialPurposeDao() {
        if (specialPurposeDao != null) {
            return specialPurposeDao;
        } else {
            synchronized(this) {
                if(specialPurposeDao == null) {
                    specialPurposeDao = new SpecialPurposeDaoImpl(this);
                }
                return specialPurposeDao;
            }
        }
    }

    /**
     * Builds a StackDaoImpl at most once; after the first call the unsynchronized read returns it
     * without locking.
     */
    @Override
    public final StackDao getStackDao() {
        if (stackDao != null) {
            return stackDao;
        } else {
            synchronized(this) {
                if(stackDao == null) {
                    stackDao = new StackDaoImpl(this);
                }
                return stackDao;
            }
        }
    }

    /**
     * Builds a VendorStore, the concrete type of the vendorDao field, at most once and returns it
     * typed as VendorDao.
     */
    @Override
    public final VendorDao getVendorDao() {
        if (vendorDao != null) {
            return vendorDao;
        } else {
            synchronized(this) {
                if(vendorDao == null) {
                    vendorDao = new VendorStore(this);
                }
                return vendorDao;
            }
        }
    }

    /**
     * Builds a VendorListStore at most once under the shared lock and returns it typed as
     * VendorListDao.
     */
    @Override
    public final VendorListDao getVendorListDao() {
        if (vendorListDao != null) {
            return vendorListDao;
        } else {
            synchronized(this) {
                if(vendorListDao == null) {
                    vendorListDao = new VendorListStore(this);
                }
                return vendorListDao;
            }
        }
    }

}
