/*
 * Each test starts from a fresh account and signs out from the account home's Me tab to reach the
 * onboarding entry. It then taps the Google or e-mail sign-in and checks two things: the dialog
 * shown last, and the "accept_prominent_disclosure" flag in the "per_prefs" preferences. Agreeing
 * stores the flag, so the next sign-in does not ask again. Declining finishes the e-mail sign-in
 * screen, leaves the flag unset, and lets the next sign-in ask again with a new dialog.
 */
package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
import com.syledor.tapatalkpro.directory.profile.EntryProfileItem;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * The prominent disclosure before the app account's sign-in, on the onboarding entry the
 * app opens once no account is signed in (the Me tab's Sign out): Google sign-in asks it first, and
 * the e-mail sign-in screen asks it on opening.
 */
@RunWith(AppTestRunner.class)
public class ConsentDisclosureTest {

    @Before
    public void setUp() {
        HomeTests.freshAccount();
    }

    /** The onboarding entry, reached from the account home through the Me tab's Sign out. */
    private static ObEntryActivity signedOut() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        // Clearing "per_prefs" before signing out removes any stored acceptance, so the first tap
        // is sure to ask.
        home.getSharedPreferences("per_prefs", Context.MODE_PRIVATE).edit().clear().commit();
        HomeMeTabTest.tapMeRow(home, EntryProfileItem.ItemType.SignOut);
        // The sign-out is confirmed with the positive button; without that confirmation no
        // onboarding entry opens.
        HomeTests.press(DialogInterface.BUTTON_POSITIVE);
        return FromTheStart.next(home, ObEntryActivity.class).get();
    }

    /** The disclosure, if the dialog shown last is it and shows. */
    private static AlertDialog disclosure() {
        android.app.Dialog latest = ShadowDialog.getLatestDialog();
        String title = org.robolectric.RuntimeEnvironment.getApplication().getString(com.melvodex.iap.R.string.prominent_disclosure_popup);
        // The result is null unless the latest dialog is an AlertDialog that is still showing and
        // carries the disclosure's title, so a closed or unrelated dialog counts as not asked.
        return latest instanceof AlertDialog && latest.isShowing()
                && title.contentEquals(org.robolectric.Shadows.shadowOf((AlertDialog) latest).getTitle()) ? (AlertDialog) latest : null;
    }

    private static boolean accepted(Context context) {
        // The default of false means an absent key reads as not accepted.
        return context.getSharedPreferences("per_prefs", Context.MODE_PRIVATE).getBoolean("accept_prominent_disclosure", false);
    }

    @Test
    public void agreeingBeforeTheGoogleSignInIsKeptAndNotAskedAgain() throws Exception {
        ObEntryActivity entry = signedOut();
        entry.findViewById(R.id.google_img).performClick();
        AlertDialog asked = disclosure();
        assertTrue("the disclosure before the Google sign-in", asked != null);

        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before the flag and the dialog are
        // checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertTrue(accepted(entry));
        assertFalse(asked.isShowing());
        entry.findViewById(R.id.email_img).performClick();
        FromTheStart.next(entry, ObJoinActivity.class);
        assertEquals("not asked again", null, disclosure());
    }

    @Test
    public void decliningOnTheEmailSignInClosesItAndAsksAgain() throws Exception {
        ObEntryActivity entry = signedOut();
        entry.findViewById(R.id.email_img).performClick();
        ObJoinActivity join = FromTheStart.next(entry, ObJoinActivity.class).get();
        AlertDialog asked = disclosure();
        assertTrue("the disclosure on opening the e-mail sign-in", asked != null);

        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertTrue(join.isFinishing());
        assertFalse(accepted(entry));
        entry.findViewById(R.id.google_img).performClick();
        // Requiring a dialog other than the declined one shows that a new disclosure was built,
        // not the old one reported again.
        assertTrue("asked again", disclosure() != null && disclosure() != asked);
    }
}
