/*
 * Registers a sync listener only when verbose logging is on and no sync is running.
 */
package app.consent.config

suspend fun ConsentSdk.presentUserInterfaceCoroutine(logVerbose: Boolean) {
    if (logVerbose && !isSyncing()) {
        registerSyncListener(SyncStatusListener())
    }
}
