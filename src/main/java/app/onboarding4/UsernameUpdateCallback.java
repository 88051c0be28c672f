/*
 * Handles the reply to a username update from OnboardingAvatarFragment. On success it stores the
 * new username in user preferences and moves on to the avatar upload. On failure it shows a toast,
 * marks the username field as duplicated or as a general error, and closes the progress dialog.
 */
package app.onboarding4;

import android.content.SharedPreferences;

import com.syledor.tapatalkpro.view.ValidateEditText.TextValidator;
import com.melvodex.base.network.action.ProfileUpdateAction;
import com.melvodex.base.network.engine.ParsedResponse;
import com.melvodex.iap.R;

import account.session.UserPrefs;
import app.util.ToastUtils;

public final class UsernameUpdateCallback implements ProfileUpdateAction.ProfileUpdateCallback {
    public final OnboardingAvatarFragment host;

    public UsernameUpdateCallback(OnboardingAvatarFragment usernameUpdateFragment) {
        this.host = usernameUpdateFragment;
    }

    @Override
    public final void onProfileUpdated(ParsedResponse response) {
        if (response != null && response.success) {
            UserPrefs userPrefs = UserPrefs.getInstance();
            String username = this.host.username;
            SharedPreferences.Editor editor = userPrefs.prefs.edit();
            editor.putString("username", username);
            // commit writes synchronously, so the stored name is in place before uploadAvatar
            // runs.
            editor.commit();
            this.host.uploadAvatar();
            return;
        }
        if (response != null) {
            // Codes are compared modulo 10000, so 20112 and 112 both pick the censorship-image
            // tip. Any other code shows the server's description.
            String message = response.code % 10000 == 112 ? this.host.baseActivity.getString(R.string.uploading_censorship_image_tip) : response.description;
            ToastUtils.showLongToast(this.host.baseActivity, message);
        }
        // A null response skips the toast and gets the general NAN result. A code of 1124 after
        // the same modulo marks the name as duplicated.
        if (response != null && response.code % 10000 == 1124) {
            this.host.usernameInput.setResult(TextValidator.Result.USERNAME_DUPLICATED);
            OnboardingAvatarFragment.onUsernameValidated(this.host, TextValidator.Result.USERNAME_DUPLICATED, null);
        } else {
            this.host.usernameInput.setResult(TextValidator.Result.NAN);
            OnboardingAvatarFragment.onUsernameValidated(this.host, TextValidator.Result.NAN, null);
        }
        this.host.callback.dismissProgress();
    }
}
