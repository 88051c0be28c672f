package com.syledor.tapatalkpro.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;


import com.melvodex.base.forum.ForumStatusLoginTest;
import com.melvodex.volvocarsclub.AppTestRunner;
import com.melvodex.volvocarsclub.FromTheStart;
import com.melvodex.volvocarsclub.R;
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ad consent from the forum home: drawer Settings, "Personalized ads" starts the consent SDK,
 * which shows its privacy manager (ParentHomeScreen); Deny all stores the refusal as a TCF consent
 * string where the ad code reads it.
 */
@RunWith(AppTestRunner.class)
// the stand-in server's TLS runs on the JDK's own provider
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConsentSettingsTest {

    private static Preference find(PreferenceGroup group, String title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (title.contentEquals(String.valueOf(p.getTitle()))) return p;
            if (p instanceof PreferenceGroup && find((PreferenceGroup) p, title) != null) return find((PreferenceGroup) p, title);
        }
        return null;
    }

    /** The privacy manager, from the forum home: drawer Settings, then "Personalized ads". */
    static ParentHomeScreen privacyManager() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome(null, null);
        ForumStatusLoginTest.tapDrawerRow(home, 1029);
        SettingsActivity settings = FromTheStart.next(home, SettingsActivity.class).get();

        Preference ads = find(settings.settingsFragment.getPreferenceScreen(), settings.getString(R.string.personalized_ads));
        assertNotNull("the free user's Personalized ads row", ads);
        ads.getOnPreferenceClickListener().onPreferenceClick(ads);
        Intent[] shown = new Intent[1];
        FromTheStart.waitFor("the privacy manager", () -> {
            if (shown[0] == null) shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return shown[0] != null;
        });
        assertEquals(ParentHomeScreen.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(shown[0], 0).activityInfo.name);
        return Robolectric.buildActivity(ParentHomeScreen.class, shown[0]).setup().get();
    }

    @Test
    public void refusesAdConsentFromTheSettings() throws Exception {
        ParentHomeScreen manager = privacyManager();

        // the notice's Deny all (its first button in the full layout)
        manager.findViewById(R.id.pmFirstTv).performClick();
        // and, where the configuration asks, its confirmation (ConfirmDialog)
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing() && confirm.findViewById(R.id.pmDialogOkBtn) != null) {
            confirm.findViewById(R.id.pmDialogOkBtn).performClick();
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        FromTheStart.waitFor("the refusal is stored", () -> !prefs.getString("IABTCF_TCString", "").isEmpty());
        assertTrue(manager.isFinishing());
        assertFalse("no purpose consented", prefs.getString("IABTCF_PurposeConsents", "").contains("1"));
        assertFalse("no vendor consented", prefs.getString("IABTCF_VendorConsents", "").contains("1"));
    }
}
