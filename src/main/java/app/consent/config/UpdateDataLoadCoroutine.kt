/*
 * Checks for GVL changes against the snapshot and configuration; does nothing without a provider.
 */
package app.consent.config

suspend fun ConsentSdk.updateDataLoadCoroutine() {
    gvlProvider?.checkIfGvlIsChanged(
        gvlSnapshotSource,
        configurationProvider?.configuration
    )
}
