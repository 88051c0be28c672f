package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.melvodex.base.model.MelvodexForum;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
import com.syledor.tapatalkpro.directory.profile.EntryProfileItem;

import org.junit.Test;
import org.junit.runner.RunWith;

import account.session.UserPrefs;
import app.forum.ForumManager;
import stubserver.Store;

/**
 * The account home's Me tab: signing out and the feedback e-mail.
 */
@RunWith(AppTestRunner.class)
public class HomeMeTabTest {

    @org.junit.Before
    public void setUp() {
        HomeTests.freshAccount();
    }

    /** Opens the Me tab and taps the row of the given type. */
    static void tapMeRow(AccountEntryActivity home, EntryProfileItem.ItemType type) {
        home.findViewById(com.melvodex.volvocarsclub.R.id.account_tab_me).performClick();
        assertEquals(4, home.viewPager.getCurrentItem());
        int position = HomeTests.indexOf(home.profileFragment.adapter.items, item -> item.type == type);
        HomeTests.row(home.profileFragment.recyclerView, position)
                .findViewById(com.melvodex.volvocarsclub.R.id.fl_content).performClick();
    }

    /** Sign out: after the confirmation the account is forgotten and the onboarding entry opens. */
    @Test
    public void signOutFromTheMeTabReturnsToTheOnboardingEntry() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        tapMeRow(home, EntryProfileItem.ItemType.SignOut);
        HomeTests.press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        FromTheStart.next(home, ObEntryActivity.class);
        assertTrue(home.isFinishing());
    }

    /** "Contact us" writes an e-mail to support with the account's id. */
    @Test
    public void contactUsWritesTheFeedbackMail() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        tapMeRow(home, EntryProfileItem.ItemType.ConnectUs);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("TT ID : 4242"));
    }
}
