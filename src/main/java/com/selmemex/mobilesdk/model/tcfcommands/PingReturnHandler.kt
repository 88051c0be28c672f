/*
 * Answers a TCF ping command. executeCommand opens preference storage and a DatabaseManager from
 * the given context. When the attachment is an InvokeCallback, it then builds a PingReturn in a
 * coroutine and invokes the callback. The ping combines ConsentSdk's current status, stored IAB
 * TCF preference values and the database's GVL version.
 */
package com.selmemex.mobilesdk.model.tcfcommands

import android.content.Context
import androidx.preference.PreferenceManager
import app.callback3.InvokeCallback
import app.consent.config.CmpStatus
import app.consent.config.ConsentSdk
import app.database.DatabaseManager
import privacy.consent.ConsentConfig.IabTcfKey
import kotlin.reflect.q_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import consent3.GvlSnapshotSource

class PingReturnHandler {
    private suspend fun getPingReturn(
        databaseManager: DatabaseManager?,
        sharedPreferencesStorage: GvlSnapshotSource?
    ): PingReturn {
        // gdprApplies is false, never null, when storage is missing, since null == 1 is false. The
        // integer fields are null without storage or preferences, and -1 when the key is unset.
        return PingReturn(
            gdprApplies = sharedPreferencesStorage?.getGdprApplies() == 1,
            cmpLoaded = ConsentSdk.cmpStatus == CmpStatus.LOADED.name,
            cmpStatus = ConsentSdk.cmpStatus,
            displayStatus = ConsentSdk.displayStatus,
            apiVersion = "2",
            cmpVersion = sharedPreferencesStorage?.preferences?.getInt(
                IabTcfKey.IABTCF_CMP_SDK_VERSION_KEY.value,
                -1
            ),
            cmpId = sharedPreferencesStorage?.preferences?.getInt(
                IabTcfKey.IABTCF_CMP_SDK_ID_KEY.value,
                -1
            ),
            gvlVersion = databaseManager?.getGvlVersion(),
            tcfPolicyVersion = sharedPreferencesStorage?.preferences?.getInt(
                IabTcfKey.IABTCF_POLICY_VERSION_KEY.value,
                -1
            )
        )
    }

    fun executeCommand(attachment: Any?, context: Context?) {
        val sharedPreferencesStorage = context?.let {
            // Pairs the default shared preferences with the SDK's own file, which depends on
            // ConsentSdk.context and may be null even when context is given.
            GvlSnapshotSource(
                PreferenceManager.getDefaultSharedPreferences(it.applicationContext),
                // The SDK's own preferences file is opened from the context stored by the SDK
                ConsentSdk.context?.applicationContext?.getSharedPreferences(
                    "com.selmemex.mobilesdk.preferences",
                    Context.MODE_PRIVATE
                )
            )
        }
        val databaseManager = context?.let { DatabaseManager(it.applicationContext) }

        (attachment as? InvokeCallback)?.let { callback ->
            q_2.scopeOf(Dispatchers.IO).launch {
                getPingReturn(databaseManager, sharedPreferencesStorage)
                // The callback is invoked only after getPingReturn finishes, and only for an
                // InvokeCallback attachment.
                callback.invoke()
            }
        } ?: q_2.logWarning(this, "__tcfapi: pingReturn unexpected callback type.")
    }
}
