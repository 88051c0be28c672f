/*
 * Saves a consent choice through ConsentSdk as the privacy manager does and reads it back three
 * ways: the IABTCF_* strings in the default shared preferences, the decoded TC string and the TC
 * data command's answer. setUp wires the SDK's snapshot source, recorder and listener to this
 * test's application before each test, and every test then checks the success flags collected in
 * results.
 */
package app.consent.config

import android.content.Context
import androidx.preference.PreferenceManager
import callback.ConsentCallback
import com.selmemex.mobilesdk.SdkException
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.EventOrigin
import com.selmemex.mobilesdk.model.tcfcommands.TCDataHandler
import com.syledor.tapatalkpro.dialog.GdprConsentListener
import consent.tcf.TcString
import consent3.GvlSnapshotSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import app.consent.ConsentTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Accept or refuse consent in the privacy manager: the choice goes to the
 * IABTCF_* preferences the ad SDKs read, and the app is told the consent changed.
 */
@RunWith(ConsentTestRunner::class)
class ConsentChoiceTest {

    private lateinit var context: Context
    /**
     * Each onConsentResult success flag in call order; JUnit builds a new test instance per test,
     * so it starts empty every time.
     */
    private val results = ArrayList<Boolean>()
    private val callback = object : ConsentCallback {
        override fun onConsentResult(isSuccess: Boolean, exception: SdkException?) {
            results.add(isSuccess)
        }
    }

    @Before
    fun setUp() {
        // Robolectric gives every test a new application, so the SDK's shared collaborators are
        // rebuilt here on its preferences rather than kept from an earlier test.
        context = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // as ConsentSdk.start and the consent dialog's setup (androidx.room.f_2, kind 4) join them
        ConsentSdk.gvlSnapshotSource = GvlSnapshotSource(prefs, context.getSharedPreferences(ConsentSdk.SDK_PREFERENCES, Context.MODE_PRIVATE))
        ConsentSdk.primaryRecorder = PreferencesRecorder(prefs)
        ConsentSdk.consentListener = GdprConsentListener(context)
    }

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun acceptedChoiceIsStoredForTheAdSdks() = runBlocking {
        // Read through the assertions: {1} comes back as the special feature opt-ins, {1, 2, 3} as
        // the purpose consents, {2} as the legitimate interests and {10} as the vendor consents.
        val choice = ConsentData(mutableSetOf(1), mutableSetOf(1, 2, 3), mutableSetOf(2), mutableSetOf(10), mutableSetOf(), null)
        ConsentSdk.saveConsent(callback, choice, 2, EventOrigin.MANAGER)

        assertEquals(listOf(true), results)
        assertEquals(1, prefs().getInt("IABTCF_gdprApplies", -1))
        // One character per id counting from 1: {1, 2, 3} gives "111", {2} gives "01" and {10}
        // gives nine zeros and then a one.
        assertEquals("111", prefs().getString("IABTCF_PurposeConsents", null))
        assertEquals("01", prefs().getString("IABTCF_PurposeLegitimateInterests", null))
        assertEquals("1", prefs().getString("IABTCF_SpecialFeaturesOptIns", null))
        assertEquals("0000000001", prefs().getString("IABTCF_VendorConsents", null))
        // Decodes the stored string to check that the same sets are encoded in it, not only in the
        // separate preferences.
        val tcString = TcString.decode(prefs().getString("IABTCF_TCString", null)!!)!!.fields!!
        assertEquals(setOf(1, 2, 3), tcString.purposeConsents)
        assertEquals(setOf(1), tcString.specialFeatureOptIns)
        // the privacy manager shows the saved choice from the primary consent wall
        assertEquals(prefs().getString("IABTCF_TCString", null), ConsentSdk.getPrimaryConsentWall()?.tcStringData)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.any { it.action == "gdpr_consent_string_updated" })
    }

    @Test
    fun tcDataCommandAnswersTheStoredChoice() = runBlocking {
        val choice = ConsentData(mutableSetOf(1), mutableSetOf(1, 3), mutableSetOf(2), mutableSetOf(10), mutableSetOf(), null)
        ConsentSdk.saveConsent(callback, choice, 2, EventOrigin.MANAGER)

        // Answered from what saveConsent stored; purpose 2, left out of {1, 3}, comes back as
        // false rather than missing.
        val data = TCDataHandler().getTcData(null, ConsentSdk.gvlSnapshotSource)!!
        assertEquals(prefs().getString("IABTCF_TCString", null), data.tcString)
        assertEquals(mapOf("1" to true, "2" to false, "3" to true), data.purposes!!.consents)
        assertEquals(mapOf("1" to true), data.specialFeatureOptins)
    }

    @Test
    fun deniedChoiceClearsEveryConsent() = runBlocking {
        ConsentSdk.saveConsent(callback, ConsentData(mutableSetOf(1), mutableSetOf(1, 2, 3), mutableSetOf(2), mutableSetOf(10), mutableSetOf(), null), 2, EventOrigin.MANAGER)
        // Refusing after an accepted choice must overwrite it: both calls report success and each
        // bit string is left empty.
        ConsentSdk.denyAll(callback, 2, EventOrigin.MANAGER)

        assertEquals(listOf(true, true), results)
        assertEquals("", prefs().getString("IABTCF_PurposeConsents", null))
        assertEquals("", prefs().getString("IABTCF_VendorConsents", null))
        assertEquals("", prefs().getString("IABTCF_SpecialFeaturesOptIns", null))
    }
}
