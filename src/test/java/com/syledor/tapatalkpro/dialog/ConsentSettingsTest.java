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
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.melvodex.base.forum.ForumStatusLoginTest;
import com.melvodex.volvocarsclub.AppTestRunner;
import com.melvodex.volvocarsclub.FromTheStart;
import com.melvodex.volvocarsclub.R;
import com.selmemex.mobilesdk.LRPrivacyManagerKt;
import com.selmemex.mobilesdk.model.tcfcommands.TCData;
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import app.callback3.InvokeHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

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
        return privacyManager(FromTheStart.forumHome(null, null));
    }

    static ParentHomeScreen privacyManager(SlidingMenuActivity home) throws Exception {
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

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The notice as the privacy manager shows it, after its navigation set its footer. */
    private static ParentHomeScreen notice() throws Exception {
        ParentHomeScreen manager = privacyManager();
        FromTheStart.waitFor("the notice", () -> manager.getNavController() != null && manager.getNavController().getCurrentDestination() != null
                && manager.getNavController().getCurrentDestination().getId() == R.id.noticeScreen);
        return manager;
    }

    /** The notice's Accept All (beside it, the partners link) consents to every purpose and vendor. */
    @Test
    public void acceptsAllFromTheNotice() throws Exception {
        ParentHomeScreen manager = notice();
        TextView accept = manager.findViewById(R.id.pmSecondTv);
        assertEquals("Accept All", accept.getText().toString());
        assertEquals("Our Partners", ((TextView) manager.findViewById(R.id.pmHsSecondNavLink)).getText().toString());

        accept.performClick();
        FromTheStart.waitFor("the consent is stored", () -> prefs().getString("IABTCF_PurposeConsents", "").contains("1"));
        assertTrue(manager.isFinishing());
        assertTrue(prefs().getString("IABTCF_VendorConsents", "").contains("1"));

        // an ad SDK asking the CMP API for the consent data gets the stored choice
        TCData[] asked = new TCData[1];
        LRPrivacyManagerKt.__tcfapi("getTCData", 2, (InvokeHandler) (tcData, success) -> asked[0] = tcData, null);
        FromTheStart.waitFor("the consent data", () -> asked[0] != null);
        assertEquals(prefs().getString("IABTCF_TCString", ""), asked[0].getTcString());
        assertEquals(Boolean.TRUE, asked[0].getPurposes().getConsents().get("1"));
    }

    /** The row of Manage settings' purposes list (its first tab) that names the purpose, once the list, laid out tall, draws it. */
    private static android.view.View purposeRow(ParentHomeScreen manager, String purpose) {
        androidx.recyclerview.widget.RecyclerView list = manager.findViewById(R.id.pmPlFirstRv);
        if (list == null) return null;
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (purpose.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tvGroupName)).getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the purpose's switch where it is not yet as wanted. */
    private static void switchPurpose(ParentHomeScreen manager, String purpose, boolean on) {
        android.widget.CompoundButton toggle = purposeRow(manager, purpose).findViewById(R.id.swGroup);
        if (toggle.isChecked() != on) toggle.performClick();
    }

    /** Manage settings lists the purposes a row each: purposes 1 and 3 switched on, 2 off, and saved are the consent kept. */
    @Test
    public void choosesPurposesOneAtATime() throws Exception {
        ParentHomeScreen manager = notice();
        // the notice's Manage settings (its third button in the full layout)
        manager.findViewById(R.id.pmThirdTv).performClick();
        FromTheStart.waitFor("the purposes' rows", () -> purposeRow(manager, "Store and access information on a device") != null
                && purposeRow(manager, "Use limited data to select ads") != null
                && purposeRow(manager, "Create profiles for personalised ads") != null);
        switchPurpose(manager, "Store and access information on a device", true);
        switchPurpose(manager, "Use limited data to select ads", false);
        switchPurpose(manager, "Create profiles for personalised ads", true);

        // Save & Exit (the manager's third button in the layout it starts with), and its confirmation where asked
        manager.findViewById(R.id.pmThirdTv).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing() && confirm.findViewById(R.id.pmDialogOkBtn) != null) {
            confirm.findViewById(R.id.pmDialogOkBtn).performClick();
        }
        FromTheStart.waitFor("the choice is stored", () -> "101".equals(prefs().getString("IABTCF_PurposeConsents", "")));
    }

    /** The row name (tvGroupName) that reads the name, at any depth of the notice's list, once the list, laid out tall, draws it. */
    private static TextView noticeRow(android.view.View view, String name) {
        if (view.getId() == R.id.pmHomeRv) {
            view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 4000);
        }
        if (view.getId() == R.id.tvGroupName && name.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView row = noticeRow(((android.view.ViewGroup) view).getChildAt(i), name);
            if (row != null) return row;
        }
        return null;
    }

    /** On the notice, the stack "Personalised advertising" opens its purposes; a purpose tapped shows its description. */
    @Test
    public void aStacksPurposeShowsItsDescription() throws Exception {
        ParentHomeScreen manager = notice();
        android.view.View list = manager.findViewById(R.id.pmHomeRv);
        FromTheStart.waitFor("the stack's row", () -> noticeRow(list, "Personalised advertising") != null);
        ((android.view.View) noticeRow(list, "Personalised advertising").getParent()).performClick();
        FromTheStart.waitFor("the stack's purposes", () -> noticeRow(list, "Use limited data to select ads") != null);

        noticeRow(list, "Use limited data to select ads").performClick();
        FromTheStart.waitFor("the purpose's description", () -> {
            TextView description = ((android.view.View) noticeRow(list, "Use limited data to select ads").getParent()).findViewById(R.id.pmGroupDescTv);
            return description.isShown() && description.getText().toString().startsWith("Ads may be chosen from limited data");
        });
    }

    /** A topic the configuration shows opened on the notice shows its tip, a percent sign in it too. */
    @Test
    @SuppressWarnings("unchecked")
    public void theNoticeShowsATopicsTip() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome(null, null);
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("title", "How we use your data");
        topic.put("text", "<p>Our partners help us keep the forum free.</p>");
        topic.put("tip", "About 50% of our partners use this data.");
        topic.put("expanded", true);
        topic.put("showOnNotice", true);
        Map<String, Object> topics = new LinkedHashMap<>();
        topics.put("en", java.util.Collections.singletonList(topic));
        ((Map<String, Object>) Store.get().object("consent").get("configuration")).put("topics", topics);

        ParentHomeScreen manager = privacyManager(home);
        FromTheStart.waitFor("the topic's tip", () -> manager.findViewById(R.id.pmHomeRv) != null
                && noticeRow(manager.findViewById(R.id.pmHomeRv), "How we use your data") != null
                && tipShown(manager.findViewById(R.id.pmHomeRv), "\nAbout 50% of our partners use this data."));
    }

    /** Whether a tip (pmTipTv) at any depth of the view ends with the text. */
    private static boolean tipShown(android.view.View view, String text) {
        if (view.getId() == R.id.pmTipTv && view.isShown() && ((TextView) view).getText().toString().endsWith(text)) return true;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (tipShown(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Cross-device sync: the consent SDK learns the signed-in account (its e-mail) when it starts;
     * once the app is back in the foreground, the choice bob made later on another device (kept by
     * the Preference Link store under his e-mail) is this device's.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void takesTheAccountsConsentFromAnotherDevice() throws Exception {
        FromTheStart.accountHome();
        ParentHomeScreen manager = notice();
        manager.findViewById(R.id.pmSecondTv).performClick();
        FromTheStart.waitFor("the consent is stored", () -> !prefs().getString("IABTCF_TCString", "").isEmpty());

        // the publisher turns the Preference Link on; bob decides again on another device
        ((Map<String, Object>) ((Map<String, Object>) Store.get().object("consent").get("configuration")).get("preferenceLink")).put("enabled", true);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("consentString", "CPxOtherDevice");
        data.put("email", "bob@mail.example");
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("timestamp", System.currentTimeMillis() + 60000);
        meta.put("expiry_date", null);
        meta.put("integration_name", "mobile");
        Map<String, Object> subject = new LinkedHashMap<>();
        subject.put("data", data);
        subject.put("metaData", meta);
        Map<String, Object> kept = new LinkedHashMap<>();
        kept.put("identifyingValue", "bob@mail.example");
        kept.put("subject", subject);
        Store.get().add("consent_subjects", kept);

        // the user leaves the app and comes back to it
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        FromTheStart.waitFor("the other device's consent", () -> "CPxOtherDevice".equals(prefs().getString("IABTCF_TCString", "")));
    }
}
