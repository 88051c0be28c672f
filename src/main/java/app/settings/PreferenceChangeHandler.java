/*
 * One change listener shared by three preferences and chosen by mode. Mode 0 enables or disables
 * the silent start and end preferences to match the switch. Mode 1 saves the switch as 1 or 0
 * under "AF_LIKE". Any other mode builds a user-setting URL for "ShowImagePreview" and requests
 * it. The fragment is cast for each mode, so modes 0 and 1 need a PushNotificationSettingsFragment
 * and any other mode needs a SettingsFragment.
 */
package app.settings;

import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.ApiUrls;

/**
 * Handles the silent-mode switch, the like push notification setting
 * and the image preview setting.
 */
public final class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {
    public final int mode;
    public final PreferenceFragment fragment;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (mode) {
            case 0:
                PushNotificationSettingsFragment psf = (PushNotificationSettingsFragment) fragment;
                // A true value turns on both time preferences, and false greys them out.
                if ((Boolean) newValue) {
                    psf.silentStartPref.setEnabled(true);
                    psf.silentEndPref.setEnabled(true);
                    return true;
                }
                psf.silentStartPref.setEnabled(false);
                psf.silentEndPref.setEnabled(false);
                // Both branches return true, so the switch keeps its new value either way.
                return true;
            case 1:
                PushNotificationSettingsFragment psf2 = (PushNotificationSettingsFragment) fragment;
                int value = ((Boolean) newValue).booleanValue() ? 1 : 0;
                psf2.settingsStore.saveRecommendTopicSetting(value, "AF_LIKE");
                return true;
            default:
                SettingsFragment settings = (SettingsFragment) fragment;
                // The switch state is encoded as 1 for on and 0 for off in the URL built for this
                // activity.
                String url = ApiUrls.buildUserSettingUrl(settings.activity,
                        ((Boolean) newValue).booleanValue() ? 1 : 0, "ShowImagePreview");
                UrlRequester.request(settings.activity, url, null);
                return true;
        }
    }

    public PreferenceChangeHandler(PreferenceFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
