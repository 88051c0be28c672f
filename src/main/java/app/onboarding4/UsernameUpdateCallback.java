package app.onboarding4;

import android.content.SharedPreferences;

import com.syledor.tapatalkpro.view.ValidateEditText.TextValidator;
import com.melvodex.base.network.action.ProfileUpdateAction;
import com.melvodex.base.network.engine.ParsedResponse;
import com.melvodex.iap.R;

import account.session.UserPrefs;
import app.util.ToastUtils;

public final class UsernameUpdateCallback implements ProfileUpdateAction.ProfileUpdateCallback {
    public final UsernameUpdateFragment host;

    public UsernameUpdateCallback(UsernameUpdateFragment usernameUpdateFragment) {
        this.host = usernameUpdateFragment;
    }

    @Override
    public final void onProfileUpdated(ParsedResponse response) {
        // The username is stored locally only after the server confirms it. The avatar upload
        // follows.
        if (response != null && response.success) {
            UserPrefs userPrefs = UserPrefs.getInstance();
            String username = this.host.username;
            SharedPreferences.Editor editor = userPrefs.prefs.edit();
            editor.putString("username", username);
            // commit writes synchronously, so the value is saved before uploadAvatar runs.
            editor.commit();
            this.host.uploadAvatar();
            return;
        }
        if (response != null) {
            // Only the last four digits are compared: 20112 % 10000 = 112 gives the censorship
            // tip. Negative codes keep their sign and never match.
            String message = response.errorCode % 10000 == 112 ? this.host.hostActivity.getString(R.string.uploading_censorship_image_tip) : response.errorMessage;
            ToastUtils.showLongToast(this.host.hostActivity, message);
        }
        // A null response shows no toast and is treated as a plain error.
        if (response != null && response.errorCode % 10000 == 1124) {
            this.host.usernameInput.setResult(TextValidator.Result.USERNAME_DUPLICATED);
            UsernameUpdateFragment.onUsernameValidated(this.host, TextValidator.Result.USERNAME_DUPLICATED, null);
        } else {
            this.host.usernameInput.setResult(TextValidator.Result.NAN);
            UsernameUpdateFragment.onUsernameValidated(this.host, TextValidator.Result.NAN, null);
        }
        this.host.callback.dismiss();
    }
}
