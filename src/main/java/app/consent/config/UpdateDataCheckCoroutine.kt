/*
 * Refreshes data only if the SDK is ready; otherwise does nothing.
 */
package app.consent.config

suspend fun ConsentSdk.updateDataCheckCoroutine() {
    if (isReady()) {
        refreshData()
    }
}
