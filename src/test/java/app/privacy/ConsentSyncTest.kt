package app.privacy

import android.content.Context
import androidx.preference.PreferenceManager
import app.consent.sdk.core.PrefsHolder
import app.selmemex.callback.PlSubjectSyncListener
import com.selmemex.plsdkandroid.model.MetaData
import com.selmemex.plsdkandroid.model.PLGetSubjectDataRequest
import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.model.PLSynchronizationSubjectData
import com.selmemex.plsdkandroid.model.PMSyncDataRequest
import com.selmemex.plsdkandroid.util.PLError
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus
import consent3.GvlSnapshotSource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import selmemex.network.PLNetworkManager
import selmemex.network.PreferenceLinkHelper
import selmemex.network.syncData
import stubserver.Store
import stubserver.StubServer
import subjects.SubjectApiClient

/**
 * Consent sync across devices (app4 J1c): the Preference Link server's newer consent is copied
 * into this device's preferences; failures store nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentSyncTest {

    private val apiKey = "stub-preference-link-key"
    private lateinit var context: Context
    private val heard = ArrayList<Triple<PLSubjectData?, PLSynchronizationStatus, PLError?>>()
    private val delegate = object : PlSubjectSyncListener {
        override fun onSubjectSynced(subjectData: PLSubjectData?, synchronizationStatus: PLSynchronizationStatus, error: PLError?) {
            heard.add(Triple(subjectData, synchronizationStatus, error))
        }
    }

    @Before
    fun setUp() {
        StubServer.start()
        Store.reset()
        context = RuntimeEnvironment.getApplication()
        PrefsHolder.completion = GvlSnapshotSource(
            PreferenceManager.getDefaultSharedPreferences(context),
            context.getSharedPreferences("com.selmemex.mobilesdk.preferences", Context.MODE_PRIVATE)
        )
        PreferenceLinkHelper.service = PLNetworkManager(SubjectApiClient())
    }

    private fun sync(identifyingValue: String, localTimestamp: Long) = runBlocking {
        val fetch = Ref.ObjectRef<PLGetSubjectDataRequest>()
        fetch.element = PLGetSubjectDataRequest(apiKey, "email", identifyingValue)
        val listener = PrivacySyncListener(PMSyncDataRequest(apiKey, "email", identifyingValue, null, localTimestamp), delegate)
        syncData(fetch, listener, PLSynchronizationSubjectData(apiKey, localTimestamp, "email", identifyingValue, mutableMapOf()))
    }

    @Test
    fun newerConsentOnTheServerIsStoredLocally() {
        sync("bob@example.com", 1600000000L)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        assertEquals("CPxSyncedTcString", prefs.getString("IABTCF_TCString", null))
        assertEquals("CPxSyncedCustomString", prefs.getString("LR_TCString", null))
        assertEquals("2~1.2~dv.", prefs.getString("IABTCF_AddtlConsent", null))
        assertEquals(3, prefs.getInt("LR_TCF_configVersion", 0))
        assertEquals(1700000000L, prefs.getLong("PL_serverConsentTime", 0L))
        val (data, status, error) = heard.single()
        assertEquals(PLSynchronizationStatus.UPDATE_LOCALLY, status)
        assertNull(error)
        assertFalse(data!!.dataMap.containsKey("email"))
    }

    @Test
    fun unknownSubjectFailsAndStoresNothing() {
        sync("nobody@example.com", 1600000000L)

        val (data, status, error) = heard.single()
        assertNull(data)
        assertEquals(PLSynchronizationStatus.FAILURE, status)
        assertEquals(PLError.NOT_FOUND_ERROR, error)
        assertNull(PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null))
    }

    @Test
    fun subjectWithoutTimestampIsNoData() {
        val listener = PrivacySyncListener(PMSyncDataRequest(apiKey, "email", "bob@example.com", null), delegate)
        listener.onSubjectSynced(PLSubjectData(emptyMap(), MetaData(null, null, null)), PLSynchronizationStatus.UPDATE_LOCALLY, null)

        assertEquals(Triple(null, PLSynchronizationStatus.FAILURE, PLError.NO_DATA), heard.single())
        assertEquals(0L, PreferenceManager.getDefaultSharedPreferences(context).getLong("PL_serverConsentTime", 0L))
    }
}
