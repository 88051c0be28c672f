/*
 * Handles the follow-system-theme switch. It enables the manual dark mode checkbox only while the
 * switch is off and saves the choice by hand. When the app's dark theme flag does not match the
 * system's current night mode, it recreates every tracked activity that is still alive. The flag
 * is read from AppUtil.darkTheme, or from shared preferences when that is unset.
 */
package app.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import app.base2.BaseActivity;
import com.syledor.tapatalkpro.MelvodexApp;
import app.config.AppConfig;
import app.util.AppUtil;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class FollowSystemThemeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;
    public final CheckBoxPreference preference;

    public FollowSystemThemeListener(SettingsFragment fragment, CheckBoxPreference checkBoxPreference) {
        this.fragment = fragment;
        this.preference = checkBoxPreference;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        SettingsFragment settingsFragment = this.fragment;
        settingsFragment.getClass();
        boolean booleanValue = ((Boolean) obj).booleanValue();
        CheckBoxPreference checkBoxPreference = this.preference;
        // On is stored as disabled and off as enabled, so the checkbox only takes input while the
        // theme is not tied to the system.
        if (booleanValue) {
            checkBoxPreference.setEnabled(false);
        } else {
            checkBoxPreference.setEnabled(true);
        }
        // The switch has no key, so the framework does not persist it. This write under the key
        // that SettingsFragment reads (default true) is the only place the value is saved.
        PreferenceManager.getDefaultSharedPreferences(settingsFragment.activity).edit().putBoolean("prefernece.follow_system_theme", booleanValue).apply();
        boolean systemInDayMode = false;
        // systemInDayMode is true when the
        // system is not in night mode.
        if ((settingsFragment.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
            systemInDayMode = true;
        }
        BaseActivity baseActivity = settingsFragment.activity;
        Boolean useDarkTheme = AppUtil.darkTheme;
        // The dark theme flag is cached after its first read from the preferences.
        if (useDarkTheme == null) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(baseActivity);
            AppConfig.config.getClass();
            // Same key and default false as the dark mode checkbox in SettingsFragment.
            useDarkTheme = defaultSharedPreferences.getBoolean("prefernece.colorstyle_select", false);
            AppUtil.darkTheme = useDarkTheme;
        }
        // Example: dark flag false in day mode gives !false == true, which equals systemInDayMode,
        // so nothing happens. Dark flag true in day mode gives false != true, so every activity is
        // recreated to match.
        if (!useDarkTheme.booleanValue() != systemInDayMode) {
            // Entries are references that may already be cleared; a null referent is skipped.
            for (Reference reference : MelvodexApp.activityMgmt.activities) {
                Activity activity = (Activity) reference.get();
                if (activity != null) {
                    activity.recreate();
                }
            }
        }
        // Returning true lets the switch show and keep its new state.
        return true;
    }
}
