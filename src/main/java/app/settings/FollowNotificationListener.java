/*
 * Turns a boolean toggle into 1 or 0 and acts on it according to type. Type 0 saves the value
 * under "NotificationFollow" through the owning fragment's settingsStore. Every other type builds
 * a "SelfNotification" user-setting URL with the value and requests it. Both paths accept the
 * change.
 */
package app.settings;

import android.preference.Preference;

import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.ApiUrls;

public final class FollowNotificationListener implements Preference.OnPreferenceChangeListener {

    /**
     * Selects the branch in onPreferenceChange: 0 saves through settingsStore, and any other value
     * sends a URL request.
     */
    public final int type;
    public final PushNotificationSettingsFragment owner;

    public FollowNotificationListener(PushNotificationSettingsFragment fragment, int type) {
        this.type = type;
        this.owner = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (type) {
            case 0:
                owner.settingsStore.saveRecommendTopicSetting(((Boolean) newValue).booleanValue() ? 1 : 0, "NotificationFollow");
                return true;
            default:
                String url;
                int value = ((Boolean) newValue).booleanValue() ? 1 : 0;
                url = ApiUrls.buildUserSettingUrl(owner.activity, value, "SelfNotification");
                UrlRequester.request(owner.activity, url, null);
                return true;
        }
    }
}
