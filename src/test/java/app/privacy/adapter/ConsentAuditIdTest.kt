package app.privacy.adapter

import android.app.Activity
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.consent.config.ConsentSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import app.consent.ConsentTestRunner
import privacy.dialog.ConfirmDialog

/**
 * Reset the consent audit id from the privacy information page (app4 J1b): Confirm makes a new id,
 * stores it and shows it.
 */
@RunWith(ConsentTestRunner::class)
class ConsentAuditIdTest {

    @Test
    fun confirmShowsANewStoredAuditId() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // the store the SDK's start opens
        ConsentSdk.preferences = ConsentSdk.AuditIdStore(prefs)
        ConsentSdk.generateAuditId()
        val before = ConsentSdk.preferences?.auditId
        val codeView = TextView(activity)
        codeView.text = before

        val dialog = ConfirmDialog(activity, "Reset", "Reset my audit id?", "Reset", "Cancel", "#2e6fc2", null, null, CodeTextUpdater(codeView))
        dialog.show()
        dialog.binding!!.okButton.performClick()

        val after = prefs.getString("LR_auditId", null)
        assertNotNull(after)
        assertNotEquals(before, after)
        assertEquals(after, codeView.text.toString())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun cancelKeepsTheAuditId() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        ConsentSdk.preferences = ConsentSdk.AuditIdStore(prefs)
        ConsentSdk.generateAuditId()
        val before = ConsentSdk.preferences?.auditId
        val codeView = TextView(activity)

        val dialog = ConfirmDialog(activity, "Reset", "Reset my audit id?", "Reset", "Cancel", "#2e6fc2", null, null, CodeTextUpdater(codeView))
        dialog.show()
        dialog.binding!!.cancelButton.performClick()

        assertEquals(before, prefs.getString("LR_auditId", null))
        assertEquals("", codeView.text.toString())
        assertFalse(dialog.isShowing)
    }
}
