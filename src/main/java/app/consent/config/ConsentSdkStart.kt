package app.consent.config

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.preference.PreferenceManager
import app.consent.sdk.core.PrefsHolder
import app.database.DatabaseManager
import callback.ConsentCallback
import com.selmemex.mobilesdk.SdkException
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.EventOrigin
import consent3.ConfigurationStorage
import consent3.FallbackFileStore
import consent3.GvlSnapshotSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ConsentApiClient
import privacy.ConsentResultListener
import selmemex.network.PLNetworkManager
import selmemex.network.PreferenceLinkHelper
import subjects.SubjectApiClient
import translations.TranslationsProvider
import selmemex.consent.ConsentKeys.ConsentKey
import truetime.DateSource
import truetime.SharedPrefsTimeStore
import vendor.RemoteGvlSource
import vendor.VendorNetworkProvider
import vendor.VendorProvider

// The consent SDK's start and its vendor-list side (the global vendor list, its database and the
// vendors' disclosures).

private var gvlProviderHolder: GvlProvider? = null
private var databaseManagerHolder: DatabaseManager? = null

internal var ConsentSdk.gvlProvider: GvlProvider?
    get() = gvlProviderHolder
    set(value) {
        gvlProviderHolder = value
    }

internal var ConsentSdk.databaseManager: DatabaseManager?
    get() = databaseManagerHolder
    set(value) {
        databaseManagerHolder = value
    }

/**
 * Prepares the stores, then fetches the configuration and the vendor list in the background;
 * listener gets true when the configuration was fetched or may be used (see
 * ConfigurationProvider.fetchConfiguration).
 */
fun ConsentSdk.start(context: Context, listener: ConsentResultListener) {
    val appContext = context.applicationContext
    this.context = appContext
    colorValues = appContext
    val privacyConfig = config
    if (privacyConfig == null) {
        listener.onConsentResult(false, SdkException("SDK is not configured."))
        return
    }
    val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(appContext)
    val sdkPrefs = appContext.getSharedPreferences(ConsentSdk.SDK_PREFERENCES, Context.MODE_PRIVATE)
    gvlSnapshotSource = GvlSnapshotSource(defaultPrefs, sdkPrefs)
    primaryUi?.refresh()
    PrefsHolder.completion = gvlSnapshotSource
    preferences = ConsentSdk.AuditIdStore(defaultPrefs)
    DateSource.storage.cache = SharedPrefsTimeStore(appContext)
    val client = ConsentApiClient(ConsentSdk.CONSENT_BASE_URL, null)
    val database = DatabaseManager(appContext)
    // Without a database the vendor list comes from the network or the bundled file only.
    databaseManager = if (database.database != null) database else null
    configurationProvider = ConfigurationProvider(client, gvlSnapshotSource, ConfigurationStorage(appContext), privacyConfig)
    val provider = GvlProvider(RemoteGvlSource(client), databaseManager, FallbackFileStore(appContext))
    gvlProvider = provider
    disclosuresRepository = VendorDisclosures(VendorProvider(VendorNetworkProvider(), databaseManager, provider))
    vendorApi = TranslationsProvider(client, FallbackFileStore(appContext))
    PreferenceLinkHelper.service = PLNetworkManager(SubjectApiClient())
    primaryRecorder = PreferencesRecorder(defaultPrefs)
    cmpStatus = CmpStatus.LOADING.name
    CoroutineScope(Dispatchers.IO).launch {
        // The consent clock; the device clock stands in when the time server cannot be reached.
        try {
            DateSource.initialize()
        } catch (e: Exception) {
            Log.w("ConsentSdk", "time source: $e")
        }
        val configured = configurationProvider?.fetchConfiguration(this) ?: false
        loadVendorList()
        if (preferences?.auditId == null) {
            generateAuditId()
        }
        sdkReady = gvlProvider?.currentVendorList != null
        cmpStatus = if (sdkReady) CmpStatus.LOADED.name else CmpStatus.ERROR.name
        eventStatus = "tcloaded"
        withContext(Dispatchers.Main) {
            listener.onConsentResult(configured, null)
        }
    }
}

/**
 * Fetches the vendor list and applies the configuration to it; on failure the stored or bundled
 * list is used as it is.
 */
internal suspend fun ConsentSdk.loadVendorList() {
    val configuration = configurationProvider?.configuration ?: return
    val provider = gvlProvider ?: return
    try {
        if (provider.retrieveGvl()) {
            provider.updateGvl(configuration, LinkedHashMap())
        }
    } catch (e: Exception) {
        Log.e("ConsentSdk", "vendor list: $e")
    }
}

/**
 * Accepts every purpose, special feature and vendor of the current vendor list.
 */
suspend fun ConsentSdk.acceptAll(callback: ConsentCallback?, consentOptionId: Int?, eventOrigin: EventOrigin) {
    val vendorList = gvlProvider?.currentVendorList
    val purposes = vendorList?.purposesList?.map { it.id }?.toMutableSet() ?: mutableSetOf()
    val specialFeatures = vendorList?.specialFeaturesList?.map { it.id }?.toMutableSet() ?: mutableSetOf()
    val vendors = vendorList?.vendorsList?.map { it.id }?.toMutableSet() ?: mutableSetOf()
    saveConsent(callback, ConsentData(specialFeatures, purposes, purposes, vendors, vendors, null), consentOptionId, eventOrigin)
}

/**
 * The silent update in the background (updateDataCoroutine).
 */
fun ConsentSdk.updateDataSilently() {
    CoroutineScope(Dispatchers.IO).launch { updateDataCoroutine(this) }
}

/**
 * The last step of the silent update: the consent walls read the stored TC string again (the
 * configuration and vendor list were fetched by the update itself).
 */
internal fun ConsentSdk.refreshData() {
    primaryUi?.refresh()
    secondaryUi?.refresh()
}

/** The vendors' disclosures, fetched from their disclosure URLs. */
internal class VendorDisclosures(private val provider: VendorProvider) : ConsentSdk.DisclosureSource {
    override suspend fun getDisclosureData(vendorId: Int): List<Disclosure>? = provider.getDisclosureData(vendorId)
}
