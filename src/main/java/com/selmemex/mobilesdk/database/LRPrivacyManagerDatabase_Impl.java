package com.selmemex.mobilesdk.database;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.k0_2;
import androidx.room.v_2;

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
import dao.VendorDaoImpl;
import app.consent.dao.VendorListDao;
import app.consent.dao.VendorListStore;

/**
 * Room database implementation that defines the schema for nine tables and validates it on open.
 * It also hands out one lazily created instance of each DAO.
 */
public final class LRPrivacyManagerDatabase_Impl extends LRPrivacyManagerDatabase {
    public volatile LogDaoImpl logDao;

    public volatile DisclosureDaoImpl disclosureDao;

    public volatile VendorListStore vendorListDao;

    public volatile PurposeDaoImpl purposeDao;

    public volatile FeatureDaoImpl featureDao;

    public volatile SpecialPurposeDaoImpl specialPurposeDao;

    public volatile SpecialFeatureDaoImpl specialFeatureDao;

    public volatile VendorDaoImpl vendorDao;

    public volatile StackDaoImpl stackDao;

    @Override
    public final v_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These names are the tables tracked for change notifications. The list must name every
        // table created in the open callback, or queries on a missing table will not be
        // invalidated when it changes.
        return new v_2(this, _shadowTablesMap, _viewTables, "vendor_list", "purposes","features", "special_purposes", "special_features", "vendors","stacks", "log_data", "disclosures");
    }

    @Override
    public final o1.c_2 e(androidx.room.n_2 config) {
        // The open callback creates, drops and validates the schema, and it runs the registered
        // callbacks when the database opens.
        final k0_2 _openCallback = new k0_2(config,
        new k0_2.a_2() {
            @Override
            public final void a(p1.a_2 _db) {
                // Here `id` is a nullable INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it
                // when it is omitted. The validation below expects not-null false and primary-key
                // position 1 for it, and both sides must change together.
                _db.j("CREATE TABLE IF NOT EXISTS `vendor_list` (`gvlSpecificationVersion` INTEGER, `vendorListVersion` INTEGER, `tcfPolicyVersion` INTEGER, `lastUpdated` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                _db.j("CREATE TABLE IF NOT EXISTS `purposes` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `descriptionLegal` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");

                _db.j("CREATE TABLE IF NOT EXISTS `features` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `descriptionLegal` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");

                _db.j("CREATE TABLE IF NOT EXISTS `special_purposes` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `descriptionLegal` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");

                _db.j("CREATE TABLE IF NOT EXISTS `special_features` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `descriptionLegal` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");

                _db.j("CREATE TABLE IF NOT EXISTS `vendors` (`id` INTEGER NOT NULL, `name` TEXT, `purposes` TEXT, `legIntPurposes` TEXT, `flexiblePurposes` TEXT, `specialPurposes` TEXT, `features` TEXT, `specialFeatures` TEXT, `policyUrl` TEXT, `deviceStorageDisclosureUrl` TEXT, `usesNonCookieAccess` INTEGER, `usesCookies` INTEGER, `cookieRefresh` INTEGER, `cookieMaxAgeSeconds` INTEGER, PRIMARY KEY(`id`))");

                _db.j("CREATE TABLE IF NOT EXISTS `stacks` (`id` INTEGER NOT NULL, `purposes` TEXT, `specialFeatures` TEXT, `name` TEXT, `description` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");

                // The primary key is the timestamp, so two log rows written with the same
                // timestamp value collide. How that collision resolves depends on the insert
                // strategy of the log DAO.
                _db.j("CREATE TABLE IF NOT EXISTS `log_data` (`auditId` TEXT NOT NULL, `deviceType` TEXT, `consentData` TEXT, `configVersion` INTEGER, `osFamily` TEXT, `consentString` TEXT NOT NULL, `customConsentString` TEXT NOT NULL, `libraryVersion` TEXT, `eventOrigin` TEXT, `appId` TEXT, `eventName` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
                // Unlike `vendor_list`, this id is declared NOT NULL, which is why its validation
                // entry below uses true for the not-null flag.
                _db.j("CREATE TABLE IF NOT EXISTS `disclosures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vendorId` INTEGER, `content` TEXT)");
                // The master table holds a single fixed row that is replaced on each create. That
                // row stores the schema identity hash.
                _db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must stay identical to the first hash passed with this callback below.
                // If the schema changes without updating both, the stored identity no longer
                // matches what the open helper expects.
                _db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6862ed8e65f6d4b86d1aa2e8b09de5a6')");
            }

            // Drops every entity table before the callbacks run. The list must cover the same nine
            // tables as the create callback.
            @Override
            public final void b(p1.a_2 _db) {
                _db.j("DROP TABLE IF EXISTS `vendor_list`");
                _db.j("DROP TABLE IF EXISTS `purposes`");
                _db.j("DROP TABLE IF EXISTS `features`");
                _db.j("DROP TABLE IF EXISTS `special_purposes`");
                _db.j("DROP TABLE IF EXISTS `special_features`");
                _db.j("DROP TABLE IF EXISTS `vendors`");
                _db.j("DROP TABLE IF EXISTS `stacks`");
                _db.j("DROP TABLE IF EXISTS `log_data`");
                _db.j("DROP TABLE IF EXISTS `disclosures`");
                final List<? extends RoomDatabase.b_2> _callbacks = LRPrivacyManagerDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        LRPrivacyManagerDatabase_Impl.this.g.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void c() {
                final List<? extends RoomDatabase.b_2> _callbacks = LRPrivacyManagerDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        LRPrivacyManagerDatabase_Impl.this.g.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void d(p1.a_2 _db) {
                // The database handle is stored before `l(_db)` and the callbacks run, so that
                // they see an initialised instance.
                LRPrivacyManagerDatabase_Impl.this.a = _db;
                LRPrivacyManagerDatabase_Impl.this.l(_db);
                final List<? extends RoomDatabase.b_2> _callbacks = LRPrivacyManagerDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        LRPrivacyManagerDatabase_Impl.this.g.get(_i).a(_db);
                    }
                }
            }

            @Override
            public final void f(p1.a_2 _db) {
                n1.c_2.a(_db);
            }

            @Override
            public final void e() {
            }

            @Override
            public final k0_2.b_2 g(p1.a_2 _db) {
                final HashMap<String, n1.d_2.a_2> _columnsVendorList = new HashMap<>(5);
                // In each column entry the first argument is 1 only for primary-key columns and 0
                // otherwise. The boolean mirrors the NOT NULL clause of the CREATE statement, so
                // editing one without the other fails validation.
                _columnsVendorList.put("gvlSpecificationVersion", new n1.d_2.a_2(0, "gvlSpecificationVersion", "INTEGER", null, false, 1));
                _columnsVendorList.put("vendorListVersion", new n1.d_2.a_2(0, "vendorListVersion", "INTEGER", null, false, 1));
                _columnsVendorList.put("tcfPolicyVersion", new n1.d_2.a_2(0, "tcfPolicyVersion", "INTEGER", null, false, 1));
                _columnsVendorList.put("lastUpdated", new n1.d_2.a_2(0, "lastUpdated", "TEXT", null, false, 1));
                // This column is the key, but it is nullable, matching the `vendor_list` DDL
                // above.
                _columnsVendorList.put("id", new n1.d_2.a_2(1, "id", "INTEGER", null, false, 1));
                final HashSet<n1.d_2.b_2> _foreignKeysVendorList = new HashSet<>(0);
                final HashSet<n1.d_2.d_2> _indicesVendorList = new HashSet<>(0);
                final n1.d_2 _infoVendorList = new n1.d_2("vendor_list", _columnsVendorList, _foreignKeysVendorList, _indicesVendorList);
                final n1.d_2 _existingVendorList = n1.d_2.a(_db, "vendor_list");
                // The expected layout is compared with what the file on disk reports. The first
                // table that differs ends validation with a failure message that carries both
                // descriptions, and later tables are not checked.
                if (!_infoVendorList.equals(_existingVendorList)) {
                    return new k0_2.b_2(false, "vendor_list(com.selmemex.mobilesdk.model.VendorList).\n"
                            + " Expected:\n" + _infoVendorList + "\n"
                            + " Found:\n" + _existingVendorList);
                }

                final HashMap<String, n1.d_2.a_2> _columnsPurposes = new HashMap<>(5);
                _columnsPurposes.put("id", new n1.d_2.a_2(1, "id", "INTEGER", null, true, 1));
                _columnsPurposes.put("name", new n1.d_2.a_2(0, "name", "TEXT", null, false, 1));
                _columnsPurposes.put("description", new n1.d_2.a_2(0, "description", "TEXT", null, false, 1));
                _columnsPurposes.put("descriptionLegal", new n1.d_2.a_2(0, "descriptionLegal", "TEXT", null, false, 1));
                _columnsPurposes.put("languageMap", new n1.d_2.a_2(0, "languageMap", "TEXT", null, false, 1));
                final HashSet<n1.d_2.b_2> _foreignKeysPurposes = new HashSet<>(0);
                final HashSet<n1.d_2.d_2> _indicesPurposes = new HashSet<>(0);
                final n1.d_2 _infoPurposes = new n1.d_2("purposes", _columnsPurposes, _foreignKeysPurposes, _indicesPurposes);
                final n1.d_2 _existingPurposes = n1.d_2.a(_db, "purposes");
                if (!_infoPurposes.equals(_existingPurposes)) {
                    return new k0_2.b_2(false, "purposes(com.selmemex.mobilesdk.model.Purpose).\n"
                            + " Expected:\n" + _infoPurposes + "\n"
                            + " Found:\n" + _existingPurposes);
                }
                final HashMap<String, n1.d_2.a_2> _columnsFeatures = new HashMap<>(5);
                _columnsFeatures.put("id", new n1.d_2.a_2(1, "id", "INTEGER", null, true, 1));
                _columnsFeatures.put("name", new n1.d_2.a_2(0, "name", "TEXT", null, false, 1));
                _columnsFeatures.put("description", new n1.d_2.a_2(0, "description", "TEXT", null, false, 1));
                _columnsFeatures.put("descriptionLegal", new n1.d_2.a_2(0, "descriptionLegal", "TEXT", null, false, 1));
                _columnsFeatures.put("languageMap", new n1.d_2.a_2(0, "languageMap", "TEXT", null, false, 1));
                final HashSet<n1.d_2.b_2> _foreignKeysFeatures = new HashSet<>(0);
                final HashSet<n1.d_2.d_2> _indicesFeatures = new HashSet<>(0);
                final n1.d_2 _infoFeatures = new n1.d_2("features", _columnsFeatures, _foreignKeysFeatures, _indicesFeatures);
                final n1.d_2 _existingFeatures = n1.d_2.a(_db, "features");
                if (!_infoFeatures.equals(_existingFeatures)) {
                    return new k0_2.b_2(false, "features(com.selmemex.mobilesdk.model.Feature).\n"
                            + " Expected:\n" + _infoFeatures + "\n"
                            + " Found:\n" + _existingFeatures);
                }
                final HashMap<String, n1.d_2.a_2> _columnsSpecialPurposes = new HashMap<>(5);
                _columnsSpecialPurposes.put("id", new n1.d_2.a_2(1, "id", "INTEGER", null, true,1));
                _columnsSpecialPurposes.put("name", new n1.d_2.a_2(0, "name", "TEXT", null, false,1));
                _columnsSpecialPurposes.put("description", new n1.d_2.a_2(0, "description", "TEXT", null, false,1));
                _columnsSpecialPurposes.put("descriptionLegal", new n1.d_2.a_2(0, "descriptionLegal", "TEXT", null, false,1));
                _columnsSpecialPurposes.put("languageMap", new n1.d_2.a_2(0, "languageMap", "TEXT", null, false,1));
                final HashSet<n1.d_2.b_2> _foreignKeysSpecialPurposes = new HashSet<>(0);
                final HashSet<n1.d_2.d_2> _indicesSpecialPurposes = new HashSet<>(0);
                final n1.d_2 _infoSpecialPurposes = new n1.d_2("special_purposes", _columnsSpecialPurposes, _foreignKeysSpecialPurposes, _indicesSpecialPurposes);
                final n1.d_2 _existingSpecialPurposes = n1.d_2.a(_db, "special_purposes");
                if (!_infoSpecialPurposes.equals(_existingSpecialPurposes)) {
                    return new k0_2.b_2(false, "special_purposes(com.selmemex.mobilesdk.model.SpecialPurpose).\n"
                            + " Expected:\n" + _infoSpecialPurposes + "\n"
                            + " Found:\n" + _existingSpecialPurposes);
                }
                final HashMap<String, n1.d_2.a_2> _columnsSpecialFeatures = new HashMap<>(5);
                _columnsSpecialFeatures.put("id", new n1.d_2.a_2(1, "id", "INTEGER", null, true,1));
                _columnsSpecialFeatures.put("name", new n1.d_2.a_2(0, "name", "TEXT", null, false,1));
                _columnsSpecialFeatures.put("description", new n1.d_2.a_2(0, "description", "TEXT", null, false,1));
                _columnsSpecialFeatures.put("descriptionLegal", new n1.d_2.a_2(0, "descriptionLegal", "TEXT", null, false,1));
                _columnsSpecialFeatures.put("languageMap", new n1.d_2.a_2(0, "languageMap", "TEXT", null, false,1));
                final HashSet<n1.d_2.b_2> _foreignKeysSpecialFeatures = new HashSet<>(0);
                final HashSet<n1.d_2.d_2> _indicesSpecialFeatures = new HashSet<>(0);
                final n1.d_2 _infoSpecialFeatures = new n1.d_2("special_features", _columnsSpecialFeatures, _foreignKeysSpecialFeatures, _indicesSpecialFeatures);
                final n1.d_2 _existingSpecialFeatures = n1.d_2.a(_db, "special_features");
                if (!_infoSpecialFeatures.equals(_existingSpecialFeatures)) {
                    return new k0_2.b_2(false, "special_features(com.selmemex.mobilesdk.model.SpecialFeature).\n"
                            + " Expected:\n" + _infoSpecialFeatures + "\n"
                            + " Found:\n" + _existingSpecialFeatures);
                }
                // The capacity of 14 equals the number of vendor columns put below.
                final HashMap<String, n1.d_2.a_2> _columnsVendors = new HashMap<>(14);
                _columnsVendors.put("id", new n1.d_2.a_2(1, "id", "INTEGER", null, true,1));
                _columnsVendors.put("name", new n1.d_2.a_2(0, "name", "TEXT", null, false,1));
                _columnsVendors.put("purposes", new n1.d_2.a_2(0, "purposes", "TEXT", null, false,1));
                _columnsVendors.put("legIntPurposes", new n1.d_2.a_2(0, "legIntPurposes", "TEXT", null, false,1));
                _columnsVendors.put("flexiblePurposes", new n1.d_2.a_2(0, "flexiblePurposes", "TEXT", null, false,1));
                _columnsVendors.put("specialPurposes", new n1.d_2.a_2(0, "specialPurposes", "TEXT", null, false,1));
                _columnsVendors.put("features", new n1.d_2.a_2(0, "features", "TEXT", null, false,1));
                _columnsVendors.put("specialFeatures", new n1.d_2.a_2(0, "specialFeatures", "TEXT", null, false,1));
                _columnsVendors.put("policyUrl", new n1.d_2.a_2(0, "policyUrl", "TEXT", null, false,1));
                _columnsVendors.put("deviceStorageDisclosureUrl", new n1.d_2.a_2(0, "deviceStorageDisclosureUrl", "TEXT", null, false,1));
                _columnsVendors.put("usesNonCookieAccess", new n1.d_2.a_2(0, "usesNonCookieAccess", "INTEGER", null, false,1));
                _columnsVendors.put("usesCookies", new n1.d_2.a_2(0, "usesCookies", "INTEGER", null, false,1));
                _columnsVendors.put("cookieRefresh", new n1.d_2.a_2(0, "cookieRefresh", "INTEGER", null, false,1));
                _columnsVendors.put("cookieMaxAgeSeconds", new n1.d_2.a_2(0, "cookieMaxAgeSeconds", "INTEGER", null, false,1));
                final HashSet<n1.d_2.b_2> _foreignKeysVendors = new HashSet<>(0);
                final HashSet<n1.d_2.d_2> _indicesVendors = new HashSet<>(0);
                final n1.d_2 _infoVendors = new n1.d_2("vendors", _columnsVendors, _foreignKeysVendors, _indicesVendors);
                final n1.d_2 _existingVendors = n1.d_2.a(_db, "vendors");
                if (!_infoVendors.equals(_existingVendors)) {
                    return new k0_2.b_2(false, "vendors(com.selmemex.mobilesdk.model.Vendor).\n"
                            + " Expected:\n" + _infoVendors + "\n"
                            + " Found:\n" + _existingVendors);
                }
                final HashMap<String, n1.d_2.a_2> _columnsStacks = new HashMap<>(6);
                _columnsStacks.put("id", new n1.d_2.a_2(1, "id", "INTEGER", null, true,1));
                _columnsStacks.put("purposes", new n1.d_2.a_2(0, "purposes", "TEXT", null, false,1));
                _columnsStacks.put("specialFeatures", new n1.d_2.a_2(0, "specialFeatures", "TEXT", null, false,1));
                _columnsStacks.put("name", new n1.d_2.a_2(0, "name", "TEXT", null, false,1));
                _columnsStacks.put("description", new n1.d_2.a_2(0, "description", "TEXT", null, false,1));
                _columnsStacks.put("languageMap", new n1.d_2.a_2(0, "languageMap", "TEXT", null, false,1));
                final HashSet<n1.d_2.b_2> _foreignKeysStacks = new HashSet<>(0);
                final HashSet<n1.d_2.d_2> _indicesStacks = new HashSet<>(0);
                final n1.d_2 _infoStacks = new n1.d_2("stacks", _columnsStacks, _foreignKeysStacks, _indicesStacks);
                final n1.d_2 _existingStacks = n1.d_2.a(_db, "stacks");
                if (!_infoStacks.equals(_existingStacks)) {
                    return new k0_2.b_2(false, "stacks(com.selmemex.mobilesdk.model.Stack).\n"
                            + " Expected:\n" + _infoStacks + "\n"
                            + " Found:\n" + _existingStacks);
                }

                final HashMap<String, n1.d_2.a_2> _columnsLogData = new HashMap<>(12);
                // `auditId` is NOT NULL but is not the key. Only `timestamp` carries primary-key
                // position 1 in this table.
                _columnsLogData.put("auditId", new n1.d_2.a_2(0, "auditId", "TEXT", null, true, 1));
                _columnsLogData.put("deviceType", new n1.d_2.a_2(0, "deviceType", "TEXT", null, false, 1));
                _columnsLogData.put("consentData", new n1.d_2.a_2(0, "consentData", "TEXT", null, false, 1));
                _columnsLogData.put("configVersion", new n1.d_2.a_2(0, "configVersion", "INTEGER", null, false, 1));
                _columnsLogData.put("osFamily", new n1.d_2.a_2(0, "osFamily", "TEXT", null, false, 1));
                _columnsLogData.put("consentString", new n1.d_2.a_2(0, "consentString", "TEXT", null, true, 1));
                _columnsLogData.put("customConsentString", new n1.d_2.a_2(0, "customConsentString", "TEXT", null, true,1));
                _columnsLogData.put("libraryVersion", new n1.d_2.a_2(0, "libraryVersion", "TEXT", null, false, 1));
                _columnsLogData.put("eventOrigin", new n1.d_2.a_2(0, "eventOrigin", "TEXT", null, false, 1));
                _columnsLogData.put("appId", new n1.d_2.a_2(0, "appId", "TEXT", null, false, 1));
                _columnsLogData.put("eventName", new n1.d_2.a_2(0, "eventName", "TEXT", null,false, 1));
                _columnsLogData.put("timestamp", new n1.d_2.a_2(1, "timestamp", "INTEGER", null,true, 1));
                final HashSet<n1.d_2.b_2> _foreignKeysLogData = new HashSet<>(0);
                final HashSet<n1.d_2.d_2> _indicesLogData = new HashSet<>(0);
                final n1.d_2 _infoLogData = new n1.d_2("log_data", _columnsLogData, _foreignKeysLogData, _indicesLogData);
                final n1.d_2 _existingLogData = n1.d_2.a(_db, "log_data");
                if (!_infoLogData.equals(_existingLogData)) {
                    return new k0_2.b_2(false, "log_data(com.selmemex.mobilesdk.model.LogData).\n"
                            + " Expected:\n" + _infoLogData + "\n"
                            + " Found:\n" + _existingLogData);
                }

                final HashMap<String, n1.d_2.a_2> _columnsDisclosures = new HashMap<>(3);
                _columnsDisclosures.put("id", new n1.d_2.a_2(1, "id", "INTEGER", null, true,1));
                _columnsDisclosures.put("vendorId", new n1.d_2.a_2(0, "vendorId", "INTEGER", null, false,1));
                _columnsDisclosures.put("content", new n1.d_2.a_2(0, "content", "TEXT", null, false,1));
                final HashSet<n1.d_2.b_2> _foreignKeysDisclosures = new HashSet<>(0);
                final HashSet<n1.d_2.d_2> _indicesDisclosures = new HashSet<>(0);
                final n1.d_2 _infoDisclosures = new n1.d_2("disclosures", _columnsDisclosures, _foreignKeysDisclosures, _indicesDisclosures);
                final n1.d_2 _existingDisclosures = n1.d_2.a(_db, "disclosures");
                if (!_infoDisclosures.equals(_existingDisclosures)) {
                    return new k0_2.b_2(false, "disclosures(com.selmemex.mobilesdk.model.VendorDisclosureData).\n"
                            + " Expected:\n" + _infoDisclosures + "\n"
                            + " Found:\n" + _existingDisclosures);
                }
                // This is reached only when all nine tables match their expected layout.
                return new k0_2.b_2(true, null);
            }
        },
        "6862ed8e65f6d4b86d1aa2e8b09de5a6", "94e57357f9c2569d60ede126c54a913e");
        final Context context = config.b;
        // The open-helper configuration cannot be built without a context, so this fails early
        // with an explicit message.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The last argument is false and is passed unchanged into the helper configuration.
        return config.a.a(new o1.c_2.b_2(context, config.c, _openCallback, false));
    }

    @Override
    public final List g() {
        // No migrations are supplied here, so the returned list is empty.
        return Arrays.asList(new m1.b_2[0]);
    }

    @Override
    public final Set<Class<? extends m1.a_2>> h() {
        // No auto-migration spec classes are registered, so the set is empty.
        final HashSet<Class<? extends m1.a_2>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        // Maps each DAO interface to the type converters it needs. Every DAO here needs none, so
        // each value is an empty list.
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

    @Override
    public final LogDao getLogDao() {
        // Double-checked lazy creation: the volatile field makes a fully built instance visible
        // without locking. Only the first callers race into the synchronized block, and only one
        // instance is ever assigned.
        if (logDao != null) {
            return logDao;
        } else {
            synchronized(this) {
                // Re-checking under the lock keeps two threads from each constructing a DAO.
                if(logDao == null) {
                    logDao = new LogDaoImpl(this);
                }
                return logDao;
            }
        }
    }

    @Override
    public final DisclosureDao getDisclosureDao() {
        // Same double-checked lazy creation as the other DAO getters.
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

    @Override
    public final FeatureDao getFeatureDao() {
        // Same double-checked lazy creation as the other DAO getters.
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

    @Override
    public final PurposeDao getPurposeDao() {
        // Same double-checked lazy creation as the other DAO getters.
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

    @Override
    public final SpecialFeatureDao getSpecialFeatureDao() {
        // Same double-checked lazy creation as the other DAO getters.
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

    @Override
    public final SpecialPurposeDao getSpecialPurposeDao() {
        // Same double-checked lazy creation as the other DAO getters.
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

    @Override
    public final StackDao getStackDao() {
        // Same double-checked lazy creation as the other DAO getters.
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

    @Override
    public final VendorDao getVendorDao() {
        // Same double-checked lazy creation as the other DAO getters.
        if (vendorDao != null) {
            return vendorDao;
        } else {
            synchronized(this) {
                if(vendorDao == null) {
                    vendorDao = new VendorDaoImpl(this);
                }
                return vendorDao;
            }
        }
    }

    @Override
    public final VendorListDao getVendorListDao() {
        // Same double-checked lazy creation. The field holds `VendorListStore`, which is returned
        // as the `VendorListDao` interface.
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
