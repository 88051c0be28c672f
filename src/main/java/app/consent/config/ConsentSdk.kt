package app.consent.config

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import androidx.preference.PreferenceManager
import app.consent.sdk.core.PrefsHolder
import app.database.DatabaseManager
import callback.ConsentCallback
import callback.SyncStatusCallback
import com.selmemex.mobilesdk.LRPrivacyManagerConfig
import com.selmemex.mobilesdk.SdkException
import com.selmemex.mobilesdk.b_2
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.EventOrigin
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus
import consent3.ConfigurationStorage
import consent3.FallbackFileStore
import consent3.GvlSnapshotSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ConsentApiClient
import privacy.ConsentResultListener
import selmemex.consent.ConsentKeys.ConsentKey
import truetime.DateSource
import vendor.RemoteGvlSource
import java.util.Locale
import java.util.UUID

/**
 * The consent SDK (CMP): fetches its configuration and the global vendor list, shows the privacy
 * manager (ParentHomeScreen) and stores the user's choice in the IABTCF_* and LR_* preferences,
 * where the ad code reads it.
 */
object ConsentSdk {

    /** Base of the configuration, vendor-list and translation files. */
    internal const val CONSENT_BASE_URL = "https://vendors.consent.example/"

    /** Base of the audit-log and daily-users streams. */
    internal const val LOG_BASE_URL = "https://audit-stream.example/kinesis/streams/"

    private const val SDK_PREFERENCES = "com.selmemex.mobilesdk.preferences"

    var context: Context? = null

    /** The context the TCF handlers open the SDK's own preferences from. */
    var colorValues: Context? = null

    var config: LRPrivacyManagerConfig? = null

    /** Told the new consent strings after every save. */
    var consentListener: b_2? = null

    var primaryUi: ConsentWall? = null
    var secondaryUi: ConsentWall? = null

    internal var configurationProvider: ConfigurationProvider? = null
    internal var gvlProvider: GvlProvider? = null
    internal var gvlSnapshotSource: GvlSnapshotSource? = null
    internal var databaseManager: DatabaseManager? = null

    /** The audit id of this device's consent records. */
    var preferences: AuditIdStore? = null

    internal var remoteConsentStore: RemoteConsentStore? = null
    internal var primaryRecorder: ConsentRecorder? = null
    internal var auditRecorder: ConsentRecorder? = null

    var sdkReady = false
        private set
    var uiPresented = false
    var isInForeground = false

    /** CmpStatus name: stub until start, loading while fetching, then loaded or error. */
    var cmpStatus: String = CmpStatus.STUB.name
    /** visible while the privacy manager is shown, hidden otherwise. */
    var displayStatus: String = "hidden"
    /** tcloaded, cmpuishown or useractioncomplete. */
    var eventStatus: String? = null

    private var syncListener: SyncStatusCallback? = null
    private var syncing = false

    val isReady: Boolean
        @JvmName("isReadyProperty") get() = sdkReady

    fun isReady(): Boolean = sdkReady

    fun isSyncing(): Boolean = syncing

    fun registerSyncListener(listener: SyncStatusCallback) {
        syncListener = listener
    }

    fun dispatch(event: LREvent) {
        logEvent(event)
    }

    fun logEvent(event: LREvent) {
        Log.d("ConsentSdk", "event " + event.name)
        when (event) {
            LREvent.USER_ACTION_COMPLETE -> eventStatus = "useractioncomplete"
            else -> {}
        }
    }

    fun reportError(exception: SdkException) {
        Log.e("ConsentSdk", exception.message ?: "error")
    }

    fun currentLanguage(): String {
        val lang = Locale.getDefault().language
        val supported = configurationProvider?.configuration?.supportedLocales
        return if (supported == null || supported.any { it.startsWith(lang) }) lang else "en"
    }

    fun getConfigRepository(): ConfigurationProvider? = configurationProvider

    fun getPrimaryConsentWall(): ConsentWall? = primaryUi

    fun getSecondaryConsentWall(): ConsentWall? = secondaryUi

    /**
     * Prepares the stores and fetches configuration and vendor list; listener gets true when the
     * configuration was fetched or may be used (see ConfigurationProvider.fetchConfiguration).
     */
    fun start(context: Context, listener: ConsentResultListener) {
        val appContext = context.applicationContext
        this.context = appContext
        this.colorValues = appContext
        val privacyConfig = config
        if (privacyConfig == null) {
            listener.onConsentResult(false, SdkException("SDK is not configured."))
            return
        }
        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(appContext)
        val sdkPrefs = appContext.getSharedPreferences(SDK_PREFERENCES, Context.MODE_PRIVATE)
        gvlSnapshotSource = GvlSnapshotSource(defaultPrefs, sdkPrefs)
        PrefsHolder.completion = gvlSnapshotSource
        preferences = AuditIdStore(defaultPrefs)
        val client = ConsentApiClient(CONSENT_BASE_URL, null)
        databaseManager = DatabaseManager(appContext)
        configurationProvider = ConfigurationProvider(client, gvlSnapshotSource, ConfigurationStorage(appContext), privacyConfig)
        gvlProvider = GvlProvider(RemoteGvlSource(client), databaseManager, FallbackFileStore(appContext))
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
            val configuration = configurationProvider?.configuration
            val provider = gvlProvider
            if (provider != null && configuration != null) {
                try {
                    if (provider.retrieveGvl()) {
                        provider.updateGvl(configuration, LinkedHashMap())
                    }
                } catch (e: Exception) {
                    Log.e("ConsentSdk", "vendor list: $e")
                }
            }
            if (preferences?.auditId == null) {
                generateAuditId()
            }
            sdkReady = provider?.currentVendorList != null
            cmpStatus = if (sdkReady) CmpStatus.LOADED.name else CmpStatus.ERROR.name
            eventStatus = "tcloaded"
            withContext(Dispatchers.Main) {
                listener.onConsentResult(configured, null)
            }
        }
    }

    /**
     * Shows the privacy manager when the SDK is ready; listener gets whether it was shown.
     */
    fun requestConsent(listener: ConsentResultListener, force: Boolean) {
        val ctx = context
        if (ctx == null || !sdkReady) {
            listener.onConsentResult(false, SdkException("SDK not ready yet."))
            return
        }
        if (!force && gvlSnapshotSource?.getTcString() != null) {
            listener.onConsentResult(true, null)
            return
        }
        uiPresented = true
        displayStatus = "visible"
        eventStatus = "cmpuishown"
        ctx.startActivity(Intent().setClassName(ctx, "com.selmemex.mobilesdk.ui.activity.ParentHomeScreen").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        listener.onConsentResult(true, null)
    }

    /**
     * A new audit id for this device's consent records.
     */
    fun generateAuditId() {
        preferences?.auditId = UUID.randomUUID().toString()
    }

    /**
     * Stores the user's choice and records it (remote store, preferences, audit log).
     */
    suspend fun saveConsent(callback: ConsentCallback?, data: ConsentData?, consentOptionId: Int?, eventOrigin: EventOrigin) {
        try {
            giveConsentCoroutine(data, consentOptionId, eventOrigin)
            uiPresented = false
            displayStatus = "hidden"
            val tcString = gvlSnapshotSource?.getTcString() ?: ""
            consentListener?.a(tcString)
            consentListener?.b(gvlSnapshotSource?.getSelmeMexTcString() ?: "")
            callback?.onConsentResult(true, null)
        } catch (e: Exception) {
            callback?.onConsentResult(false, SdkException(e.message))
        }
    }

    /**
     * Refuses every purpose, special feature and vendor.
     */
    suspend fun denyAll(callback: ConsentCallback?, consentOptionId: Int?, eventOrigin: EventOrigin) {
        saveConsent(callback, ConsentData(emptySet(), emptySet(), emptySet(), emptySet(), emptySet(), null), consentOptionId, eventOrigin)
    }

    /**
     * Accepts every purpose, special feature and vendor of the current vendor list.
     */
    suspend fun acceptAll(callback: ConsentCallback?, consentOptionId: Int?, eventOrigin: EventOrigin) {
        val vendorList = gvlProvider?.currentVendorList
        val purposes = vendorList?.purposesList?.map { it.id }?.toSet() ?: emptySet()
        val specialFeatures = vendorList?.specialFeaturesList?.map { it.id }?.toSet() ?: emptySet()
        val vendors = vendorList?.vendorsList?.map { it.id }?.toSet() ?: emptySet()
        saveConsent(callback, ConsentData(specialFeatures, purposes, purposes, vendors, vendors, null), consentOptionId, eventOrigin)
    }

    /**
     * Re-fetches configuration and vendor list in the background.
     */
    fun updateDataSilently() {
        CoroutineScope(Dispatchers.IO).launch { refreshData() }
    }

    internal suspend fun fetchConfiguration(): Boolean =
        configurationProvider?.fetchConfiguration(CoroutineScope(Dispatchers.IO)) ?: false

    internal suspend fun refreshData() {
        fetchConfiguration()
        val configuration = configurationProvider?.configuration ?: return
        gvlProvider?.let {
            if (it.retrieveGvl()) it.updateGvl(configuration, LinkedHashMap())
        }
    }

    internal fun applySync(applied: Boolean) {
        syncing = !applied
        syncListener?.onStatus(if (applied) PLSynchronizationStatus.NOTHING_CHANGED else PLSynchronizationStatus.UPDATE_ON_SERVER)
    }

    /**
     * The audit id, kept under LR_auditId in the default preferences.
     */
    class AuditIdStore(val prefs: SharedPreferences) {
        var auditId: String?
            get() = prefs.getString(ConsentKey.LIVE_RAMP_AUDIT_ID.value, null)
            set(value) {
                prefs.edit().putString(ConsentKey.LIVE_RAMP_AUDIT_ID.value, value).apply()
            }
    }

    /**
     * A consent wall the SDK can show; listener is told the new consent strings.
     */
    class ConsentWall {
        var listener: b_2? = null
        var tcStringData: String? = null

        fun refresh() {
            tcStringData = ConsentSdk.gvlSnapshotSource?.getTcString()
        }
    }

    interface RemoteConsentStore {
        suspend fun storeConsent(data: ConsentData?)
    }

    interface ConsentRecorder {
        suspend fun recordConsent(data: ConsentData?, consentOptionId: Int?, eventOrigin: EventOrigin)
    }

    /**
     * Writes the choice to the IABTCF_* keys that ad SDKs read: bit strings indexed from id 1.
     */
    internal class PreferencesRecorder(private val prefs: SharedPreferences) : ConsentRecorder {
        override suspend fun recordConsent(data: ConsentData?, consentOptionId: Int?, eventOrigin: EventOrigin) {
            if (data == null) return
            prefs.edit()
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_PurposeConsents", bits(data.purposesAllowed))
                .putString("IABTCF_PurposeLegitimateInterests", bits(data.purposesLegIntAllowed))
                .putString("IABTCF_SpecialFeaturesOptIns", bits(data.specialFeaturesAllowed))
                .putString("IABTCF_VendorConsents", bits(data.vendorsAllowed))
                .putString("IABTCF_VendorLegitimateInterests", bits(data.vendorLegIntAllowed))
                .putLong(ConsentKey.LAST_INTERACTION_TIME.value, DateSource.api.getNow().time)
                .apply()
        }

        private fun bits(ids: Set<Int>): String {
            val max = ids.maxOrNull() ?: 0
            val sb = StringBuilder()
            for (i in 1..max) sb.append(if (ids.contains(i)) '1' else '0')
            return sb.toString()
        }
    }
}
