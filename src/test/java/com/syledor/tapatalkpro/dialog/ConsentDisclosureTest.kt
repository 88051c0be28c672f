package com.syledor.tapatalkpro.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import app.consent.ConsentTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The prominent disclosure (sdk J14).
 */
@RunWith(ConsentTestRunner::class)
class ConsentDisclosureTest {

    private lateinit var activity: Activity
    private val answers = ArrayList<String>()
    private val callback = object : DisclosureCallback {
        override fun onAccept() {
            answers.add("accept")
        }

        override fun onDecline() {
            answers.add("decline")
        }
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun accepted() =
        activity.getSharedPreferences("per_prefs", Context.MODE_PRIVATE).getBoolean("accept_prominent_disclosure", false)

    @Test
    fun agreeIsStoredAndTheDisclosureIsNotShownAgain() {
        ProminentDisclosureDialog(activity).show(callback)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(accepted())
        assertEquals(listOf("accept"), answers)
        ProminentDisclosureDialog(activity).show(callback)
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("accept"), answers)
    }

    @Test
    fun declineIsStoredAndAskedAgainNextTime() {
        ProminentDisclosureDialog(activity).show(callback)
        val first = ShadowAlertDialog.getLatestAlertDialog()
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(accepted())
        assertEquals(listOf("decline"), answers)
        ProminentDisclosureDialog(activity).show(callback)
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }
}
