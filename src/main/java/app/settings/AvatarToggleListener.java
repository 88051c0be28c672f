/*
 * Sends the new value of a boolean preference to one of two stores, depending on which settings
 * screen created the listener. On the settings screen the value goes out as a server request for
 * the avatar option. On the push notification screen it is saved locally under the "NT_NEW_USER"
 * type.
 */
package app.settings;

import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.ApiUrls;

public final class AvatarToggleListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceFragment fragment;

    // 0: settings screen, otherwise: push notification settings screen
    public final int switchType;

    /**
     * switchType picks the branch in onPreferenceChange, and fragment must be of the matching
     * subclass, or the cast there throws ClassCastException.
     */
    public AvatarToggleListener(PreferenceFragment fragment, int switchType) {
        this.switchType = switchType;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is unboxed as a Boolean in both branches, so a null or non-Boolean value throws
        // before anything is sent or saved.
        switch (switchType) {
            case 0 : {
                SettingsFragment settingsFragment = (SettingsFragment) fragment;
                // true becomes 1 and false becomes 0. The URL carries that number with the setting
                // name "ShowUserAvatar", and the request is sent with a null callback.
                String url = ApiUrls.buildUserSettingUrl(settingsFragment.activity, ((((Boolean) newValue))) ? 1 : 0, "ShowUserAvatar");
                UrlRequester.request(settingsFragment.activity, url, null);
                break;
            }
            default : {
                PushNotificationSettingsFragment pushNotificationSettingsFragment = (PushNotificationSettingsFragment) fragment;
                boolean isSITTingChecked = ((Boolean) newValue);
                int value = isSITTingChecked ? 1 : 0;
                pushNotificationSettingsFragment.settingsStore.saveRecommendTopicSetting(value,
                        "NT_NEW_USER");
                break;
            }
        }
        // Returning true lets the preference keep and persist the new checked state.
        return true;
    }
}
