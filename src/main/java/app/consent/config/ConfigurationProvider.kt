/*
 * Fetches the consent configuration from the API and keeps it in the configuration property, with
 * a handler chosen by HTTP status. A 200 response replaces and persists the configuration, and it
 * sets a configuration-updated flag in preferences when the fetched version differs from the
 * stored one. Any other status, or any exception, switches to the stored configuration or, if none
 * is stored, to the fallback from privacyConfig.
 */
package app.consent.config

import com.selmemex.mobilesdk.LRPrivacyManagerConfig
import com.selmemex.mobilesdk.model.configuration.Configuration
import kotlin.reflect.q_2
import kotlinx.coroutines.CoroutineScope
import network.ConsentApiClient
import privacy.consent.ConsentConfig
import retrofit2.Response
import consent3.ConfigurationStorage
import consent3.GvlSnapshotSource

class ConfigurationProvider(
    val api: ConsentApiClient,
    val eventLogger: GvlSnapshotSource?,
    val configurationStore: ConfigurationStorage?,
    val privacyConfig: LRPrivacyManagerConfig
) {
    /**
     * Set only inside this class, and null until a fetchConfiguration call has reached one of the
     * handlers.
     */
    var configuration: Configuration? = null
    private set

    suspend fun fetchConfiguration(scope: CoroutineScope): Boolean {
        return try {
            val response = api.configurationService.fetchConfiguration()
            q_2.logDebug(scope, "Configuration fetched: $response")
            // Only 403 and 404 return false; 200, any other status and any caught exception return
            // true.
            when (response.code()) {
                ConsentConfig.HttpStatus.FORBIDDEN.value -> responseForbidden()
                ConsentConfig.HttpStatus.NOT_FOUND.value -> responseNotFound()
                ConsentConfig.HttpStatus.OK.value -> responseOk(response)
                else -> handleFetchingFailure()
            }
        } catch (e: Exception) {
            q_2.logError(scope, "Fetching configuration error. $e")
            handleFetchingFailure()
        }
    }

    private suspend fun handleFetchingFailure(): Boolean {
        handleInvalidConfiguration()
        return true
    }

    private suspend fun responseOk(response: Response<Configuration>): Boolean {
        // Read before the new configuration is stored, so the version is compared against the
        // previous one.
        val storedConfiguration = configurationStore?.getConfiguration()
        // Flag an update when the fetched version differs from the stored one
        if (storedConfiguration != null && storedConfiguration.configurationVersion != response.body()?.configurationVersion) {
            // The flag is written only when eventLogger is non-null, and it is stored as the
            // string form of true.
            eventLogger?.let {
                GvlSnapshotSource.putString(
                    it.preferences,
                    ConsentConfig.SelmeMexKey.CONFIGURATION_UPDATED.value,
                    true.toString()
                )
            }
        }
        val newConfiguration = response.body()
        this.configuration = newConfiguration
        // A null body throws here, and the catch in fetchConfiguration then replaces the null just
        // assigned with the stored or fallback configuration.
        Configuration.setDefaultValues(newConfiguration!!)
        configuration?.let { configurationStore?.storeConfiguration(it) }
        return true
    }

    private suspend fun responseForbidden(): Boolean {
        q_2.logError(
            this,
            "Response code 403: Configuration authorization error, checking appId expiration time."
        )
        handleInvalidConfiguration()
        return false
    }

    private suspend fun responseNotFound(): Boolean {
        q_2.logError(
            this,
            "Response code 404: Configuration not found, checking appID expiration time."
        )
        handleInvalidConfiguration()
        return false
    }

    private suspend fun handleInvalidConfiguration(): Configuration? {
        q_2.logDebug(
            this,
            "Fetching configuration failed with error response, trying with fallback configuration if application is started for the first time, otherwise use last good configuration"
        )
        // The last stored configuration wins. On a first start with nothing stored,
        // privacyConfig's fallback is used and persisted, so later failures reuse it.
        val fallbackConfiguration = configurationStore?.getConfiguration() ?: privacyConfig.fallbackConfiguration
        configuration = fallbackConfiguration
        configurationStore?.storeConfiguration(fallbackConfiguration)
        return fallbackConfiguration
    }

}
