/*
 * Builds the top-level signature screen in the private "sig_prefs" file: a master switch stored
 * under "main_switch" and a forums category with one entry per forum. Each forum entry carries an
 * intent that opens AdvanceSettingActivity with the forum's id under "melvodex_forum_id" and the
 * channel "signature_setting". "melvodex_forum_id" is the argument key ForumSignatureFragment
 * reads. The switch's stored value, which defaults to true, sets both the switch's default and
 * whether the category is enabled. EnableToggleListener handles later changes.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import androidx.appcompat.app.ActionBar;
import androidx.room.m_2;

import app.base2.BaseActivity;
import app.follow2.ThemeUtil;
import app.forum.ForumManager;

import com.syledor.tapatalkpro.settings.AdvanceSettingActivity;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import java.util.ArrayList;

public final class SignatureSettingsFragment extends PreferenceFragment {

    public PreferenceScreen screen;
    public PreferenceCategory forumsCategory;
    public BaseActivity activity;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        ThemeUtil.applyActivityTheme(getActivity());
        super.onActivityCreated(savedInstanceState);
        PreferenceManager prefMgr = getPreferenceManager();
        // Set before the screen is created so the master switch persists into "sig_prefs", the
        // same file read a few steps below.
        prefMgr.setSharedPreferencesName("sig_prefs");
        prefMgr.setSharedPreferencesMode(Context.MODE_PRIVATE);
        activity = (BaseActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            activity.hideSpinner();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.show();
            actionBar.setTitle(R.string.settings_signature);
        }
        screen = prefMgr.createPreferenceScreen(activity);
        setPreferenceScreen(screen);
        forumsCategory = new PreferenceCategory(activity);
        forumsCategory.setTitle(R.string.forums);
        SwitchPreference signatureMainSwitch = new SwitchPreference(activity);
        signatureMainSwitch.setTitle(R.string.settings_signature);
        signatureMainSwitch.setKey("main_switch");
        SharedPreferences sp = activity.getSharedPreferences("sig_prefs", Context.MODE_PRIVATE);
        boolean mainSwitch = sp.getBoolean("main_switch", true);
        signatureMainSwitch.setDefaultValue(mainSwitch);
        // Disabling the category also disables every forum entry placed inside it.
        forumsCategory.setEnabled(mainSwitch);
        signatureMainSwitch.setOnPreferenceChangeListener(new EnableToggleListener(this));
        screen.addPreference(signatureMainSwitch);
        screen.addPreference(forumsCategory);
        ArrayList<MelvodexForum> forums = ForumManager.ForumManagerHolder.INSTANCE.getForums(activity);
        if (!m_2.G(forums)) {
            for (MelvodexForum forum : forums) {
                // A plain preference rather than a switch; tapping it launches its intent.
                Preference forumSwitch = new Preference(activity);
                forumSwitch.setTitle(forum.getName());
                Intent intent = new Intent(activity, AdvanceSettingActivity.class);
                intent.putExtra("melvodex_forum_id", forum.getId());
                intent.putExtra("channel", "signature_setting");
                forumSwitch.setIntent(intent);
                forumsCategory.addPreference(forumSwitch);
            }
        }
    }
}
