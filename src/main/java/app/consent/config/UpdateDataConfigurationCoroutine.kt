/*
 * Delegates straight to fetchConfiguration with no checks or extra steps.
 */
package app.consent.config

suspend fun ConsentSdk.updateDataConfigurationCoroutine() {
    fetchConfiguration()
}
