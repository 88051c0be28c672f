/*
 * Replaces the stored user identity in a fixed order: it clears publisher restrictions and most
 * consent keys, removes the old id, IV and id type, writes default consent values and the
 * configuration version, runs a sync, then stores the new id with its type. Each storage step is
 * skipped when gvlSnapshotSource is null. At the end, a verbose caller gets a sync listener if no
 * sync is running.
 */
package app.consent.config

import android.os.Build
import android.util.Base64
import privacy.consent.ConsentConfig
import privacy.consent.ConsentConfig.IabTcfKey
import privacy.consent.ConsentConfig.SelmeMexKey
import crypto.DataCipher
import consent3.GvlSnapshotSource.Companion.putInt
import consent3.GvlSnapshotSource.Companion.putString
import consent3.GvlSnapshotSource.Companion.removeKey
import kotlin.reflect.q_2

suspend fun ConsentSdk.setPlConfigIdentifyingValue(
    id: Any,
    type: String,
    logVerbose: Boolean
) {

    gvlSnapshotSource?.clearPublisherRestrictions()

    // Removes every stored key except the GDPR-applies flag, the app id time and the audit id
    gvlSnapshotSource?.apply {
        val tcfV1Properties = IabTcfKey.values().filter { key ->
            !listOf(IabTcfKey.IABTCF_GDPR_APPLIES_KEY).contains(key)
        }
            .map { it.value }
        val tcfV2Properties =
            SelmeMexKey.values()
                .filter { key -> !listOf(SelmeMexKey.APP_ID_TIME, SelmeMexKey.LIVE_RAMP_AUDIT_ID_KEY).contains(key) }
                .map { it.value }

        // Keys from both enums are merged into one set for lookup, and only keys actually present
        // in prefs are removed.
        val reservedIds = (tcfV2Properties + tcfV1Properties).toSet()

        prefs.all.keys.filter { reservedIds.contains(it) }.forEach {
            removeKey(prefs, it)
        }
    }
    
    gvlSnapshotSource?.apply {

        // The old IV, id and type go first, so a failed encryption below leaves no id stored at
        // all.
        removeKey(userPrefs, "LR_iv")
        removeKey(userPrefs, SelmeMexKey.USER_ID.value)
        removeKey(userPrefs, SelmeMexKey.USER_ID_TYPE.value)
    }
    gvlSnapshotSource?.apply {

        // The cmp id and policy version arguments become null when their providers or data are
        // null.
        storeIabTcfValues(
            configurationProvider?.configuration?.cmpId,
            ConsentConfig.kotlinPatchVersion,
            gvlProvider?.currentVendorList?.tcfPolicyVersion,
            "AA",
            0
        )
    }

    gvlSnapshotSource?.apply {
        // The version falls back to 0 when the provider or its configuration is null.
        putInt(
            prefs,
            SelmeMexKey.LIVE_RAMP_TCF_CONFIG_VERSION.value,
            configurationProvider?.configuration?.configurationVersion ?: 0
        )
    }

    // The sync runs after the consent keys are reset but before the new user id is written.
    applySync(true)

    gvlSnapshotSource?.apply {
        // Only API level M and above encrypt; older devices store the plain UTF-8 bytes of the id.
        val byteValue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val cipher = DataCipher()
            try {
                val bytes = cipher.encrypt(id.toString())
                userPrefs?.let {
                    // The IV is written only if userPrefs is non-null, but the encrypted bytes are
                    // still used.
                    putString(it, "LR_iv", Base64.encodeToString(cipher.iv, 11))
                }
                bytes
            } catch (e: java.lang.Exception) {
                q_2.logWarning(this, "Error occurred while saving user id: ${e.message}")
                // This exits the whole apply block, so neither the id nor its type is written.
                return@apply
            }
        } else {
            id.toString().toByteArray()
        }
        // Both branches use the same Base64 flags as the IV; for example, id 42 below M encodes
        // the bytes of "42".
        val encodedId = Base64.encodeToString(byteValue, 11)
        userPrefs?.let { putString(it, SelmeMexKey.USER_ID.value, encodedId) }
        userPrefs?.let { putString(it, SelmeMexKey.USER_ID_TYPE.value, type) }
    }

    if (logVerbose && !isSyncing()) {
        registerSyncListener(PlConfigSyncListener())
    }
}
