/*
 * Stores a vendor list and its parts in a local database, reads them back, and sends audit logs
 * that were kept offline. saveGvlToDb replaces each table's rows with the new data. getStoredGvl
 * rebuilds a VendorList by reading the stored vendor-list row and refilling its lists from the
 * getters for each table. checkIfAuditLogsEmpty passes any stored logs to sendOfflineLogs, which
 * removes and uploads them one at a time. The write paths skip work through safe calls when the
 * database is null, while the getters use !! and so require getInstance to have returned a
 * database.
 */
package app.database

import android.content.Context
import androidx.preference.PreferenceManager
import com.selmemex.mobilesdk.database.LRPrivacyManagerDatabase
import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.Feature
import com.selmemex.mobilesdk.model.LogData
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SpecialFeature
import com.selmemex.mobilesdk.model.SpecialPurpose
import com.selmemex.mobilesdk.model.Stack
import com.selmemex.mobilesdk.model.Vendor
import com.selmemex.mobilesdk.model.VendorDisclosureData
import com.selmemex.mobilesdk.model.VendorList
import consent.LogUploader
import network.ConsentApiClient
import app.consent.config.ConsentSdk
import kotlin.reflect.q_2
import consent3.GvlSnapshotSource

class DatabaseManager(context: Context) {
    /**
     * Nullable, so every method below either skips its work through ?. or throws through !! when
     * no instance was returned.
     */
    val database: LRPrivacyManagerDatabase? = LRPrivacyManagerDatabase.getInstance(context)
    val language = "en"
    /**
     * Combines the default shared preferences with a named private preferences file; the second
     * argument is null when ConsentSdk.context is null. Each LogUploader receives this same store.
     */
    val preferenceStore = GvlSnapshotSource(
        PreferenceManager.getDefaultSharedPreferences(context),
        ConsentSdk.context?.applicationContext?.getSharedPreferences(
            "com.selmemex.mobilesdk.preferences",
            Context.MODE_PRIVATE
        )
    )

    /**
     * Gets list of disclosures inside [VendorDisclosureData] by given vendorId directly from database
     */
    suspend fun getDisclosureDataByVendorId(vendorId: Int): List<Disclosure>? =
        database?.getDisclosureDao()!!.getDisclosureByVendorId(vendorId)?.content

    /**
     * Saving the vendor list and all of its parts from [vendorList] to database.
     */
    suspend fun saveGvlToDb(vendorList: VendorList) {
        q_2.logDebug(this, "Starting vendor list storing to database...")
        val vendorListDao = database?.getVendorListDao()
        // Each table is cleared before its insert so it holds only rows from this vendorList. A
        // null sub-list is replaced by an empty list, which leaves that table empty rather than
        // keeping older rows.
        vendorListDao?.clearAll()
        vendorListDao?.insert(vendorList)

        val purposeDao = database?.getPurposeDao()
        purposeDao?.deleteAllPurposes()
        purposeDao?.insertPurposes(vendorList.purposesList ?: listOf())

        val featureDao = database?.getFeatureDao()
        featureDao?.deleteAllFeatures()
        featureDao?.insertFeatures(vendorList.featuresList ?: listOf())

        val specialPurposeDao = database?.getSpecialPurposeDao()
        specialPurposeDao?.deleteAll()
        specialPurposeDao?.insertAll(vendorList.specialPurposesList ?: listOf())

        val specialFeatureDao = database?.getSpecialFeatureDao()
        specialFeatureDao?.deleteAllSpecialFeatures()
        specialFeatureDao?.insertSpecialFeatures(vendorList.specialFeaturesList ?: listOf())

        val vendorDao = database?.getVendorDao()
        vendorDao?.deleteAll()
        vendorDao?.insertAll(vendorList.vendorsList ?: listOf())

        val stackDao = database?.getStackDao()
        stackDao?.deleteAll()
        stackDao?.insertAll(vendorList.stacksList ?: listOf())
        q_2.logDebug(this, "Storing vendor list to database finished.")
    }

    /**
     * Removes each offline log from the database and resends it to the server.
     */
    suspend fun sendOfflineLogs(list: List<LogData>) {
        // For each entry, deletion runs before upload. An exception from either step is caught and
        // logged as a warning, and the loop continues with the next entry.
        list.forEach {
            try {
                database?.getLogDao()?.deleteLog(it)
                q_2.logDebug(this, "Log deleted.")
                // Each log gets its own uploader and its own client, and this manager is passed in
                // as well.
                LogUploader(it, preferenceStore, null, this, null, null)
                    .uploadLog(ConsentApiClient("https://audit-stream.example/kinesis/streams/", null))
            } catch (e: Exception) { q_2.logWarning(this, "Deleting log failed. $e") }
        }
    }

    /**
     * Check if there are any offline logs in a database that needs to be sent
     */
    suspend fun checkIfAuditLogsEmpty() {
        // The list is fetched only to decide whether sending is needed; an empty result makes no
        // call.
        val logs = database?.getLogDao()!!.getAllLogs()
        if (logs.isNotEmpty()) sendOfflineLogs(logs)
    }

    // Entries are translated only when the language differs from the stored default ("en").
    suspend fun getAllFeatures(): List<Feature> =
        database!!.getFeatureDao().getAllFeatures().let { features ->
            if (language != "en") features.map { it.getTranslated(language) } else features
        }

    suspend fun getAllPurposes(): List<Purpose> =
        database!!.getPurposeDao().getAllPurposes().let { purposes ->
            if (language != "en") purposes.map { it.getTranslated(language) } else purposes
        }

    suspend fun getAllSpecialFeatures(): List<SpecialFeature> =
        database!!.getSpecialFeatureDao().getAllSpecialFeatures().let { features ->
            if (language != "en") features.map { it.getTranslated(language) } else features
        }

    suspend fun getAllSpecialPurposes(): List<SpecialPurpose> =
        database!!.getSpecialPurposeDao().getAll().let { purposes ->
            if (language != "en") purposes.map { it.getTranslated(language) } else purposes
        }

    /**
     * Unlike the other getters, this returns a MutableList. The untranslated branch copies the DAO
     * result with toMutableList, so callers can change the list without touching the DAO's list.
     */
    suspend fun getAllStacks(): MutableList<Stack> =
        database!!.getStackDao().getAll().let { stacks ->
            if (language != "en") stacks.mapTo(ArrayList()) { it.getTranslated(language) } else stacks.toMutableList()
        }

    /**
     * Getting all vendor ids from database.
     */
    suspend fun getAllVendorIds(): Set<Int> = database!!.getVendorDao().getIds().toSet()

    /**
     * Returns the stored vendors without any language handling.
     */
    suspend fun getAllVendors(): List<Vendor> = database!!.getVendorDao().getAll()

    /**
     * Getting version id of stored gvl
     */
    suspend fun getGvlVersion(): Int? =
        database!!.getVendorListDao().getVendorList()?.vendorListVersion

    /**
     * Returns null when no vendor-list row is stored. Otherwise the row's lists are replaced by
     * fresh reads from each table, so the getters' translation rules also apply to the result.
     */
    suspend fun getStoredGvl(): VendorList? =
        database!!.getVendorListDao().getVendorList()?.apply {
            vendorsList = getAllVendors()
            featuresList = getAllFeatures()
            purposesList = getAllPurposes()
            specialFeaturesList = getAllSpecialFeatures()
            specialPurposesList = getAllSpecialPurposes()
            stacksList = getAllStacks()
        }

    /**
     * Checks only the vendor-list row. The other tables can still hold rows while this returns
     * true.
     */
    suspend fun isDBEmpty(): Boolean = database!!.getVendorListDao().getVendorList() == null
}
