package app.consent.config

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import callback.ConsentCallback
import callback.SyncStatusCallback
import com.selmemex.mobilesdk.LRPrivacyManagerConfig
import com.selmemex.mobilesdk.SdkException
import com.selmemex.mobilesdk.ConsentStringListener
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.EventOrigin
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus
import consent3.GvlSnapshotSource
import privacy.ConsentResultListener
import selmemex.consent.ConsentKeys.ConsentKey
import java.util.Locale
import java.util.UUID

/**
 * The consent SDK (CMP): fetches its configuration and the global vendor list, shows the privacy
 * manager (ParentHomeScreen) and stores the user's choice in the IABTCF_* and LR_* preferences,
 * where the ad code reads it. start() and the vendor-list parts are in ConsentSdkStart.kt.
 */
object ConsentSdk {

    /** Base of the configuration, vendor-list and translation files. */
    internal const val CONSENT_BASE_URL = "https://vendors.consent.example/"

    /** Base of the audit-log and daily-users streams. */
    internal const val LOG_BASE_URL = "https://audit-stream.example/kinesis/streams/"

    const val SDK_PREFERENCES = "com.selmemex.mobilesdk.preferences"

    var context: Context? = null

    /** The context the TCF handlers open the SDK's own preferences from. */
    var colorValues: Context? = null

    var config: LRPrivacyManagerConfig? = null

    /** Told the new consent strings after every save. */
    var consentListener: ConsentStringListener? = null

    /** Holds the stored TC string the privacy manager shows as the current choice. */
    var primaryUi: ConsentWall? = ConsentWall()
    var secondaryUi: ConsentWall? = null

    var configurationProvider: ConfigurationProvider? = null
    var gvlSnapshotSource: GvlSnapshotSource? = null
    internal var disclosuresRepository: DisclosureSource? = null

    /** The audit id of this device's consent records. */
    var preferences: AuditIdStore? = null

    var remoteConsentStore: RemoteConsentStore? = null
    var primaryRecorder: ConsentRecorder? = null
    var auditRecorder: ConsentRecorder? = null

    var sdkReady = false
        internal set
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
        if (event == LREvent.USER_ACTION_COMPLETE) {
            eventStatus = "useractioncomplete"
        }
    }

    fun reportError(exception: SdkException) {
        Log.e("ConsentSdk", exception.message ?: "error")
    }

    /** The device language when the configuration supports it, else English. */
    fun currentLanguage(): String {
        val lang = Locale.getDefault().language
        val supported = configurationProvider?.configuration?.supportedLocales
        return if (supported == null || supported.any { it.startsWith(lang) }) lang else "en"
    }

    fun getConfigRepository(): ConfigurationProvider? = configurationProvider

    fun getPrimaryConsentWall(): ConsentWall? = primaryUi

    fun getSecondaryConsentWall(): ConsentWall? = secondaryUi

    /**
     * Shows the privacy manager when the SDK is ready; listener gets whether it was shown. Without
     * force, a device that already holds a TC string is not asked again.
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
        ctx.startActivity(
            Intent().setClassName(ctx, "com.selmemex.mobilesdk.ui.activity.ParentHomeScreen")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        listener.onConsentResult(true, null)
    }

    /**
     * A new audit id for this device's consent records.
     */
    fun generateAuditId() {
        preferences?.auditId = UUID.randomUUID().toString()
    }

    /**
     * Stores the user's choice and records it (remote store, preferences, audit log), then tells
     * the consent listener the new strings. No choice (the accept button) accepts everything.
     */
    suspend fun saveConsent(callback: ConsentCallback?, data: ConsentData?, consentOptionId: Int?, eventOrigin: EventOrigin) {
        if (data == null) return acceptAll(callback, consentOptionId, eventOrigin)
        try {
            giveConsentCoroutine(data, consentOptionId, eventOrigin)
            primaryUi?.refresh()
            uiPresented = false
            displayStatus = "hidden"
            consentListener?.onTcStringUpdated(gvlSnapshotSource?.getTcString() ?: "")
            consentListener?.onSelmeMexTcStringUpdated(gvlSnapshotSource?.getSelmeMexTcString() ?: "")
            callback?.onConsentResult(true, null)
        } catch (e: Exception) {
            callback?.onConsentResult(false, SdkException(e.message))
        }
    }

    /**
     * Refuses every purpose, special feature and vendor.
     */
    suspend fun denyAll(callback: ConsentCallback?, consentOptionId: Int?, eventOrigin: EventOrigin) {
        saveConsent(callback, ConsentData(mutableSetOf(), mutableSetOf(), mutableSetOf(), mutableSetOf(), mutableSetOf(), null), consentOptionId, eventOrigin)
    }

    internal suspend fun fetchConfiguration(): Boolean =
        configurationProvider?.fetchConfiguration(kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO)) ?: false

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
        var listener: ConsentStringListener? = null
        var tcStringData: String? = null

        fun refresh() {
            tcStringData = gvlSnapshotSource?.getTcString()
        }
    }

    /** Where a vendor's device-storage disclosures come from. */
    interface DisclosureSource {
        suspend fun getDisclosureData(vendorId: Int): List<Disclosure>?
    }

    interface RemoteConsentStore {
        suspend fun storeConsent(data: ConsentData?)
    }

    interface ConsentRecorder {
        suspend fun recordConsent(data: ConsentData?, consentOptionId: Int?, eventOrigin: EventOrigin)
    }
}
