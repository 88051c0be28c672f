package com.syledor.tapatalkpro.dialog

import android.app.Activity
import android.text.Spanned
import android.text.style.URLSpan
import android.widget.TextView
import app.consent.ConsentTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The EULA / privacy-policy text of the sign-in screens (sdk J14).
 */
@RunWith(ConsentTestRunner::class)
class ConsentEulaTest {

    @Test
    fun eulaTextLinksTheLicenceAndThePrivacyPolicy() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val text = TextView(activity)
        EulaTextHelper.setupEulaText(activity, text, null)

        val spanned = text.text as Spanned
        val urls = spanned.getSpans(0, spanned.length, URLSpan::class.java).map { it.url }
        assertEquals(
            listOf(
                "https://www.forumapp.example/end_user_license_agreement?from=app",
                "https://www.forumapp.example/privacy_policy?from=app"
            ),
            urls
        )
        assertTrue(spanned.toString().contains("End User License Agreement"))
    }
}
