/*
 * Checks whether audit logs are empty; does nothing if databaseManager is null.
 */
package app.consent.config

suspend fun ConsentSdk.updateDataWaitCoroutine() {
    databaseManager?.checkIfAuditLogsEmpty()
}
