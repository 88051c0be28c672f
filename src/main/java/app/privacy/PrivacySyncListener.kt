/*
 * Wraps another PlSubjectSyncListener and checks each sync result before passing it on. An error
 * is forwarded as FAILURE with the data dropped. UPDATE_LOCALLY first copies consent strings and
 * the sync timestamp from the data map into the SharedPreferences behind PrefsHolder.completion.
 * It reports NO_DATA when that cannot be done. Any other result has the request's identifying
 * field removed from its map and is then forwarded. Every path that returns normally calls the
 * delegate exactly once.
 */
package app.privacy

import cache.CacheDirectories
import app.selmemex.callback.PlSubjectSyncListener
import android.content.SharedPreferences
import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.model.PMSyncDataRequest
import com.selmemex.plsdkandroid.util.PLError
import com.selmemex.plsdkandroid.util.PLError.NO_DATA
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus.FAILURE
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus.UPDATE_LOCALLY
import selmemex.consent.ConsentKeys.ConsentKey
import app.consent.sdk.core.PrefsHolder

class PrivacySyncListener(val request: PMSyncDataRequest, callback: PlSubjectSyncListener): PlSubjectSyncListener {

    /**
     * Receives the final result. It is the only listener this class notifies.
     */
    val delegate: PlSubjectSyncListener = callback
    override fun onSubjectSynced(
        data: PLSubjectData?,
        status: PLSynchronizationStatus,
        error: PLError?
    ) {
        // An error takes precedence over both the status and the data.
        if (error != null) {
            delegate.onSubjectSynced(null, FAILURE, error)
            CacheDirectories.logError(this, "PLSubject data syncing failed with error: " + error.message)
            return
        }

        if (status == UPDATE_LOCALLY) {
            // Both metaData.timestamp and dataMap must be non-null. If either is missing, NO_DATA
            // is reported and the method returns before any preference is written.
            data?.metaData?.timestamp?.let { timestamp ->
                data.dataMap?.run {
                    // Each key present in the map is stored as text under its counterpart
                    // preference key. Absent keys leave the stored values unchanged.
                    if (containsKey(ConsentKey.IAB_TC_STRING_KEY.value))  {
                        PrefsHolder.completion?.let {
                            (it.preferences as SharedPreferences).edit().putString(ConsentKey.IAB_TC_STRING.value, get(
                                    ConsentKey.IAB_TC_STRING_KEY.value).toString()).apply()
                        }
                    }

                    if (containsKey(ConsentKey.LR_TC_STRING_KEY.value)) {
                        PrefsHolder.completion?.let {
                            (it.preferences as SharedPreferences).edit().putString(ConsentKey.LR_TC_STRING.value, get(
                                    ConsentKey.LR_TC_STRING_KEY.value).toString()).apply()
                        }
                    }

                    if (containsKey(ConsentKey.IABTCF_ADDTLCONSENT_KEY.value))  {
                        PrefsHolder.completion?.let {
                            (it.preferences as SharedPreferences).edit().putString(ConsentKey.IABTCF_ADDTLCONSENT.value, get(
                                    ConsentKey.IABTCF_ADDTLCONSENT_KEY.value).toString()).apply()
                        }
                    }

                    // Stored as an Int. A non-numeric value makes toInt throw out of this callback
                    // before the delegate is called.
                    if (containsKey(ConsentKey.LIVE_RAMP_TCF_CONFIG_VERSION_KEY.value)) {
                        PrefsHolder.completion?.let {
                            (it.preferences as SharedPreferences).edit().putInt(ConsentKey.LIVE_RAMP_TCF_CONFIG_VERSION.value, get(
                                    ConsentKey.LIVE_RAMP_TCF_CONFIG_VERSION_KEY.value).toString().toInt()).apply()
                        }
                    }

                    // The sync time is written whenever the map exists, even when it carries none
                    // of the consent keys.
                    PrefsHolder.completion?.let {
                        (it.preferences as SharedPreferences).edit().putLong(ConsentKey.LAST_SYNC_TIME.value, timestamp.toLong()).apply()
                    }

                } ?: delegate.onSubjectSynced(null, FAILURE, NO_DATA).also {
                    CacheDirectories.logError(this, "PLSubject data syncing failed with error: " + NO_DATA.message)
                    return
                }

            } ?: delegate.onSubjectSynced(null, FAILURE, NO_DATA).also {
                CacheDirectories.logError(this,"PLSubject data syncing failed with error: " + NO_DATA.message)
                return
            }
        }

        // The map is changed in place, so the delegate never receives the identifying field,
        // whether the status is UPDATE_LOCALLY or any other.
        data?.dataMap?.remove(request.identifyingField)

        // error is always null here, and the status is passed on unchanged.
        delegate.onSubjectSynced(data, status, error)
        CacheDirectories.logInfo(this, "PrivacyManager data is synced successfully...")
    }
}
