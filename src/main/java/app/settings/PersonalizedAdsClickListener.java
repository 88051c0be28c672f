/*
 * When the personalized ads preference is tapped, calls RxDialogHelper.Loader.load with the
 * settings fragment's activity and true, and marks the click as handled.
 */
package app.settings;

import android.preference.Preference;

import com.syledor.tapatalkpro.dialog.RxDialogHelper;

public final class PersonalizedAdsClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public PersonalizedAdsClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        RxDialogHelper.Loader.load(this.fragment.activity, true);
        return true;
    }
}
