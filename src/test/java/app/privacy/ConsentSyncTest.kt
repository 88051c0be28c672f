/*
 * Feeds PrivacySyncListener one synced-subject callback per test and checks two results: what
 * landed in the default shared preferences, and the single triple it passes on to a recording
 * PlSubjectSyncListener. setUp must run first, because it puts a GvlSnapshotSource over the
 * default preferences and a named private store into PrefsHolder.completion. The three cases are
 * newer server data, an error, and a subject whose metadata has no timestamp.
 */
package app.privacy

import android.content.Context
import androidx.preference.PreferenceManager
import app.consent.ConsentTestRunner
import app.consent.sdk.core.PrefsHolder
import app.selmemex.callback.PlSubjectSyncListener
import com.selmemex.plsdkandroid.model.MetaData
import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.model.PMSyncDataRequest
import com.selmemex.plsdkandroid.util.PLError
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus
import consent3.GvlSnapshotSource
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * Consent sync across devices: newer consent from the Preference Link server is copied
 * into this device's preferences; failures store nothing.
 */
@RunWith(ConsentTestRunner::class)
class ConsentSyncTest {

    private lateinit var context: Context
    private val request = PMSyncDataRequest("stub-preference-link-key", "email", "bob@example.com", null)
    /**
     * Holds each forwarded call in order. JUnit builds a new instance for every test, so the list
     * starts empty, and heard.single() fails if the listener forwarded zero times or several
     * times.
     */
    private val heard = ArrayList<Triple<PLSubjectData?, PLSynchronizationStatus, PLError?>>()
    private val delegate = object : PlSubjectSyncListener {
        override fun onSubjectSynced(subjectData: PLSubjectData?, synchronizationStatus: PLSynchronizationStatus, error: PLError?) {
            heard.add(Triple(subjectData, synchronizationStatus, error))
        }
    }

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // the stores ConsentSdk.start opens
        PrefsHolder.completion = GvlSnapshotSource(
            PreferenceManager.getDefaultSharedPreferences(context),
            context.getSharedPreferences("com.selmemex.mobilesdk.preferences", Context.MODE_PRIVATE)
        )
    }

    /**
     * Reads the same default store that setUp hands to GvlSnapshotSource, so the assertions see
     * what the listener wrote.
     */
    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun newerConsentFromTheServerIsStoredLocally() {
        // Each string is expected under its own preference key: consentString as IABTCF_TCString
        // and customConsentString as LR_TCString. The number 3 is expected as an int under
        // LR_TCF_configVersion. email is the request's identifier and must not be forwarded.
        val data = mapOf(
            "consentString" to JsonPrimitive("CPxSyncedTcString"),
            "customConsentString" to JsonPrimitive("CPxSyncedCustomString"),
            "gdprMobileConfigVersion" to JsonPrimitive(3),
            "email" to JsonPrimitive("bob@example.com")
        )
        PrivacySyncListener(request, delegate).onSubjectSynced(
            PLSubjectData(data, MetaData(1700000000L, null, "mobile")), PLSynchronizationStatus.UPDATE_LOCALLY, null
        )

        assertEquals("CPxSyncedTcString", prefs().getString("IABTCF_TCString", null))
        assertEquals("CPxSyncedCustomString", prefs().getString("LR_TCString", null))
        assertEquals(3, prefs().getInt("LR_TCF_configVersion", 0))
        // The time comes from MetaData's first argument, not from the data map.
        assertEquals(1700000000L, prefs().getLong("PL_serverConsentTime", 0L))
        val (forwarded, status, error) = heard.single()
        assertEquals(PLSynchronizationStatus.UPDATE_LOCALLY, status)
        assertNull(error)
        assertFalse(forwarded!!.dataMap.containsKey("email"))
    }

    @Test
    fun errorIsForwardedAndNothingIsStored() {
        // The status passed in is UPDATE_LOCALLY, yet with an error present the forwarded status
        // must be FAILURE while the error itself is kept.
        PrivacySyncListener(request, delegate).onSubjectSynced(null, PLSynchronizationStatus.UPDATE_LOCALLY, PLError.NOT_FOUND_ERROR)

        assertEquals(Triple(null, PLSynchronizationStatus.FAILURE, PLError.NOT_FOUND_ERROR), heard.single())
        assertNull(prefs().getString("IABTCF_TCString", null))
    }

    @Test
    fun subjectWithoutTimestampIsNoData() {
        // The error is null here, but MetaData with no timestamp must still be reported as FAILURE
        // with NO_DATA.
        PrivacySyncListener(request, delegate).onSubjectSynced(
            PLSubjectData(emptyMap(), MetaData(null, null, null)), PLSynchronizationStatus.UPDATE_LOCALLY, null
        )

        assertEquals(Triple(null, PLSynchronizationStatus.FAILURE, PLError.NO_DATA), heard.single())
        // Getting the 0L default back shows the time key was never written.
        assertEquals(0L, prefs().getLong("PL_serverConsentTime", 0L))
    }
}
