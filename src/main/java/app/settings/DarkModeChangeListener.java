/*
 * Handles a change to the dark mode checkbox. It stores the new value in the AppUtil.darkTheme
 * cache, then shows a restart prompt that back and outside taps cannot dismiss, whose only button
 * is a RecreateScreensClickListener.
 */
package app.settings;

import android.preference.Preference;

import androidx.appcompat.app.AlertDialog;

import com.melvodex.iap.R;
import app.util.AppUtil;

public final class DarkModeChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;

    public DarkModeChangeListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast needs newValue to be a Boolean, as a checkbox supplies; later theme reads, such
        // as the one in FollowSystemThemeListener, then see the new value without touching shared
        // preferences.
        AppUtil.darkTheme = (Boolean) newValue;
        SettingsFragment settingsFragment = this.fragment;
        AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.activity);
        // The message is the style change string, then a space and a fixed suffix.
        builder.setMessage(settingsFragment.activity.getResources().getString(R.string.style_change_msg) + " \u0414\u0435\u043c\u043e \u0424\u043e\u0440\u0443\u043c");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.dlg_restart_button, new com.facebook.login.widget.RecreateScreensClickListener(settingsFragment, 1));
        builder.create().show();
        // Returning true lets the framework save the new checkbox value.
        return true;
    }
}
