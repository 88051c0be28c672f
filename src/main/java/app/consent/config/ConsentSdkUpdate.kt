package app.consent.config

import app.privacy.PrivacySyncListener
import app.selmemex.callback.PlSubjectSyncListener
import callback.SyncStatusCallback
import com.selmemex.plsdkandroid.model.PLGetSubjectDataRequest
import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.model.PLSynchronizationSubjectData
import com.selmemex.plsdkandroid.model.PMSyncDataRequest
import com.selmemex.plsdkandroid.util.PLError
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus
import consent3.GvlSnapshotSource
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import privacy.ConsentResultListener
import privacy.consent.ConsentConfig.SelmeMexKey
import selmemex.consent.ConsentKeys.ConsentKey
import selmemex.network.syncData
import translations.TranslationsProvider
import kotlin.jvm.internal.Ref

// The consent SDK's silent update (updateDataCoroutine): translations, cross-device sync through
// the Preference Link store, and bringing the privacy manager back after a vendor-list change.

private var vendorApiHolder: TranslationsProvider? = null

internal var ConsentSdk.vendorApi: TranslationsProvider?
    get() = vendorApiHolder
    set(value) {
        vendorApiHolder = value
    }

/** When this device last took or gave its consent to the Preference Link store. */
internal val ConsentSdk.lastTimestamp: Long?
    get() = gvlSnapshotSource?.preferences?.getLong(ConsentKey.LAST_SYNC_TIME.value, -1L)?.takeIf { it >= 0 }

internal fun ConsentSdk.isSuppressUi(): Boolean =
    configurationProvider?.configuration?.suppressUserInterface == true

/** A choice was saved that the primary consent wall has not read yet. */
internal fun ConsentSdk.hasNewUserInteraction(): Boolean =
    primaryUi != null && primaryUi?.tcStringData != gvlSnapshotSource?.getTcString()

/** The vendor list changed since the user's last choice (GvlComparator flags it). */
internal fun ConsentSdk.shouldResurface(): Boolean =
    gvlSnapshotSource?.preferences?.getString(SelmeMexKey.GVL_UPDATED.value, null) == true.toString()

/** Shows the privacy manager again, once, when asked to and the UI is not suppressed. */
internal fun ConsentSdk.resurfaceUi(resurface: Boolean) {
    if (!resurface || uiPresented || isSuppressUi()) return
    gvlSnapshotSource?.let { GvlSnapshotSource.removeKey(it.preferences, SelmeMexKey.GVL_UPDATED.value) }
    requestConsent(object : ConsentResultListener {
        override fun onConsentResult(result: Boolean, e: com.selmemex.mobilesdk.SdkException?) {}
    }, true)
}

/**
 * Syncs this device's consent strings with the Preference Link store for the identifying value
 * set by setPlConfigIdentifyingValue: the newer side wins (PrivacySyncListener stores a newer
 * server copy). listener gets the outcome; without a link or a stored id it fails at once.
 */
internal suspend fun ConsentSdk.syncCrossDeviceConsent(listener: SyncStatusCallback) {
    val link = configurationProvider?.configuration?.preferenceLink
    val prefs = gvlSnapshotSource?.preferences
    val userId = gvlSnapshotSource?.getStoredUserId()
    val field = link?.identifyingField
    if (prefs == null || userId == null || field.isNullOrEmpty()) {
        listener.onStatus(PLSynchronizationStatus.FAILURE)
        return
    }
    val apiKey = link?.apiKey.orEmpty()
    val data = LinkedHashMap<String, JsonElement>()
    prefs.getString(ConsentKey.IAB_TC_STRING.value, null)?.let { data[ConsentKey.IAB_TC_STRING_KEY.value] = JsonPrimitive(it) }
    prefs.getString(ConsentKey.LR_TC_STRING.value, null)?.let { data[ConsentKey.LR_TC_STRING_KEY.value] = JsonPrimitive(it) }
    prefs.getString(ConsentKey.IABTCF_ADDTLCONSENT.value, null)?.let { data[ConsentKey.IABTCF_ADDTLCONSENT_KEY.value] = JsonPrimitive(it) }
    if (prefs.contains(ConsentKey.LIVE_RAMP_TCF_CONFIG_VERSION.value)) {
        data[ConsentKey.LIVE_RAMP_TCF_CONFIG_VERSION_KEY.value] = JsonPrimitive(prefs.getInt(ConsentKey.LIVE_RAMP_TCF_CONFIG_VERSION.value, 0))
    }
    val interaction = prefs.getLong(ConsentKey.LAST_INTERACTION_TIME.value, -1L).takeIf { it >= 0 }
    val request = Ref.ObjectRef<PLGetSubjectDataRequest>()
    request.element = PLGetSubjectDataRequest(apiKey, field, userId)
    val delegate = object : PlSubjectSyncListener {
        override fun onSubjectSynced(subjectData: PLSubjectData?, synchronizationStatus: PLSynchronizationStatus, error: PLError?) {
            listener.onStatus(synchronizationStatus)
        }
    }
    coroutineScope {
        syncData(
            request,
            PrivacySyncListener(PMSyncDataRequest(apiKey, field, userId, data, interaction), delegate),
            PLSynchronizationSubjectData(apiKey, interaction, field, userId, data)
        )
    }
}
