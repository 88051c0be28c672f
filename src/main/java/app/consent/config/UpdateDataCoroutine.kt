/*
 * Refreshes consent data on the IO dispatcher. The vendor list and configuration are fetched in
 * parallel. Data loading and translation updates run only after a successful list fetch. An
 * expired preference link triggers a cross-device sync. Finally the UI is refreshed or resurfaced
 * and two follow-up coroutines are launched. Any Exception is caught and reported with its
 * message.
 */
package app.consent.config

import kotlin.reflect.q_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import truetime.DateSource

suspend fun ConsentSdk.updateDataCoroutine(scope: CoroutineScope) {
    try {
        withContext(Dispatchers.IO) {

            // Both fetches start concurrently and are awaited before the configuration is read
            // below.
            val asyncVl = async {
                gvlProvider?.retrieveGvl()
            }

            val deferredConfig =
                async {
                    updateDataConfigurationCoroutine()
                }
            val resultVl = asyncVl.await()
            deferredConfig.await()

            // Comparing with true treats a null provider or null result as failure, which skips
            // data loading and translation updates.
            if (resultVl == true) {
                launch(Dispatchers.Default) { updateDataLoadCoroutine() }
                if (vendorApi?.checkTranslations(configurationProvider?.configuration, currentLanguage()) == true) {
                    gvlProvider?.run {
                        updateGvl(configurationProvider?.configuration, vendorApi?.cache)
                    }
                }
            }

            configurationProvider?.configuration?.preferenceLink?.run {
                if (enabled == true) {
                    // For "minutes" with timeoutValue 30, 30 × 60000 = 1800000 ms is added to
                    // lastTimestamp; an unknown unit gives 0, so the link expires at
                    // lastTimestamp.
                    val factor = when (timeoutOption) {
                        "hours" -> 1000 * 60 * 60
                        "minutes" -> 1000 * 60
                        "seconds" -> 1000
                        else -> 0
                    }
                    // Without a stored timestamp the timeout counts as already expired
                    val timeout =
                        lastTimestamp?.let {
                            it + (timeoutValue ?: 0).toLong() * factor
                        } ?: 0L

                    if (timeout < DateSource.now().time) {
                        if (!isSuppressUi()) {
                            syncCrossDeviceConsent(UpdateDataSyncListener())
                        }
                    }
                }
            }

            if (hasNewUserInteraction()) {
                primaryUi?.refresh()
            }

            resurfaceUi(shouldResurface())

            // withContext returns only after these children finish, so the caller stays suspended
            // through them and their exceptions reach the catch below.
            launch {
                updateDataWaitCoroutine()
            }

            launch {
                updateDataCheckCoroutine()
            }
        }
    } catch (e: Exception) {
        q_2.logError(scope, "Silent update failed: ${e.localizedMessage}")
    }
}
