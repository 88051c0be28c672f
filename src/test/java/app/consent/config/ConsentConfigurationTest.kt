/*
 * Builds a ConfigurationProvider the way the app does, sets the HTTP status the consent
 * configuration request should meet, and checks what fetchConfiguration reports and which
 * configuration it keeps. Version numbers tell the sources apart: 1 for the bundled asset, 3 for
 * what a 200 answer delivers.
 */
package app.consent.config

import android.content.Context
import androidx.preference.PreferenceManager
import com.selmemex.mobilesdk.LRPrivacyManagerConfig
import com.selmemex.mobilesdk.model.configuration.Configuration
import consent3.ConfigurationStorage
import consent3.GvlSnapshotSource
import kotlinx.coroutines.runBlocking
import network.ConsentApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import app.consent.ConsentTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.Store
import stubserver.StubServer
import java.io.File

/**
 * The consent configuration rules: 403/404 fall back to the last stored
 * configuration, else the bundled one, and report false; other failures use the same fallback but
 * report true.
 */
@RunWith(ConsentTestRunner::class)
class ConsentConfigurationTest {

    private lateinit var context: Context

    @Before
    fun setUp() {
        StubServer.start()
        // Clears whatever status or records an earlier test left, so each test sets its own.
        Store.reset()
        context = RuntimeEnvironment.getApplication()
    }

    /** As the app builds it: the bundled asset as fallback, the SDK's stores, the SDK's client. */
    private fun provider(): ConfigurationProvider {
        // Read afresh for each provider; the fallback configuration is built from these bytes.
        val bytes = context.assets.open("tcf_fallback_configuration.json").use { it.readBytes() }
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return ConfigurationProvider(
            ConsentApiClient("https://vendors.consent.example/", 5L),
            GvlSnapshotSource(prefs, context.getSharedPreferences("com.selmemex.mobilesdk.preferences", Context.MODE_PRIVATE)),
            ConfigurationStorage(context),
            LRPrivacyManagerConfig("YOUR_SELMEMEX_APP_ID", Configuration(bytes))
        )
    }

    private fun serverAnswers(status: Int) {
        // Sets configurationStatus on the store's consent object; the tests then expect
        // fetchConfiguration to behave as for that HTTP status.
        Store.get().`object`("consent")["configurationStatus"] = status
    }

    @Test
    fun notFoundOnFirstRunUsesTheBundledConfigurationAndReportsFalse() = runBlocking {
        serverAnswers(404)
        val provider = provider()

        // fetchConfiguration takes the runBlocking scope; a 404 with nothing stored yet leaves
        // only the bundled configuration to use.
        assertFalse(provider.fetchConfiguration(this))
        assertEquals(provider.privacyConfig.fallbackConfiguration, provider.configuration)
        assertEquals(1, provider.configuration?.configurationVersion)
    }

    @Test
    fun serverErrorAfterAFetchKeepsTheStoredConfigurationAndReportsTrue() = runBlocking {
        serverAnswers(200)
        val provider = provider()
        assertTrue(provider.fetchConfiguration(this))
        assertEquals(3, provider.configuration?.configurationVersion)
        // the configuration is written in the background
        val stored = File(context.filesDir, ConfigurationStorage.CONFIGURATION_FILE)
        // Polls every 20 ms for up to 5 s: the second provider can only keep version 3 if it finds
        // this file, otherwise it would drop to the bundled version 1.
        val deadline = System.currentTimeMillis() + 5000
        while (!stored.exists() && System.currentTimeMillis() < deadline) Thread.sleep(20)

        serverAnswers(500)
        // A new provider, so version 3 can only come from the stored file and not from the first
        // provider's memory.
        val next = provider()
        assertTrue(next.fetchConfiguration(this))
        assertEquals(3, next.configuration?.configurationVersion)
    }
}
