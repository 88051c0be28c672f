/*
 * Sends the SelfNotification checkbox's new state to the server as a user-setting URL with 1 or 0,
 * using the fragment's activity, and returns true to accept the change.
 */
package settings.autosubscribe;

import android.preference.Preference;

import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.ApiUrls;

public final class SelfNotificationListener implements Preference.OnPreferenceChangeListener {

    public final AutoSubscribeSettingsFragment settings;

    public SelfNotificationListener(AutoSubscribeSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean selfNotification = (boolean) newValue;
        String url = ApiUrls.buildUserSettingUrl(this.settings.activity, selfNotification ? 1 : 0, "SelfNotification");
        // The request's outcome is not checked before true is returned, and null is passed as its
        // last argument.
        UrlRequester.request(this.settings.activity, url, null);
        return true;
    }
}
