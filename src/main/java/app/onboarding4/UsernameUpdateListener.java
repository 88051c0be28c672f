/*
 * Handles the result of the username check for OnboardingAvatarFragment. An error marks the field,
 * closes the progress dialog and sends a failure event. Otherwise it starts an e-mail sign-up or,
 * for any other action type, a token-based sign-in; both report to AvatarUpdateResultListener.
 */
package app.onboarding4;

import com.syledor.tapatalkpro.view.ValidateEditText.TextValidator;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.config.TIDSignActionType;

import app.onboarding.UsernameCheckAction;
import app.follow2.AppUtils;
import app.signin.SignInHelper;
import app.util.StringUtils;

import java.util.HashMap;

public final class UsernameUpdateListener implements UsernameCheckAction.UsernameCheckCallback {
    public final OnboardingAvatarFragment host;

    public UsernameUpdateListener(OnboardingAvatarFragment usernameUpdateFragment) {
        this.host = usernameUpdateFragment;
    }

    @Override
    public final void onResult(Boolean hasError, String errorMsg) {
        if (hasError.booleanValue()) {
            this.host.usernameInput.setResult(TextValidator.Result.NAN);
            // Only this exact server text maps to the duplicated result; any other wording gets
            // the general NAN result.
            if ("Username is already in use.".equals(errorMsg)) {
                OnboardingAvatarFragment.onUsernameValidated(this.host, TextValidator.Result.USERNAME_DUPLICATED, errorMsg);
            } else {
                OnboardingAvatarFragment.onUsernameValidated(this.host, TextValidator.Result.NAN, errorMsg);
            }
            // The dialog is closed here only on error; on success AvatarUpdateResultListener closes it.
            this.host.callback.dismissProgress();
            // The failure event carries the raw error message as its reason.
            HashMap params = new HashMap<>();
            params.put("Success", "false");
            params.put("Fail Reason", errorMsg);
            MelvodexTracker.getInstance().sendEventParams("Update ：Update click Complete", params);
            return;
        }
        boolean emptyImage;
        // emptyImage is true only when there is neither a picked image URI nor an avatar URL; e.g.
        // a URL with no URI gives false.
        if (AppUtils.isUriEmpty(this.host.imageUri) && StringUtils.isEmpty(this.host.avatarUrl)) {
            emptyImage = true;
        } else {
            emptyImage = false;
        }
        SignInHelper.SignInListener aResultListener = new AvatarUpdateResultListener(this.host);
        SignInHelper signInHelper = new SignInHelper(this.host.baseActivity);
        // SIGN_UP takes the username, e-mail and password path. Every other action type takes the
        // token path, which is the only one that receives emptyImage.
        if (this.host.actionType.equals(TIDSignActionType.SIGN_UP)) {
            signInHelper.startSignUp(this.host.username, this.host.email, this.host.password, this.host.imageUri, aResultListener);
            return;
        }
        signInHelper.startOAuthSignIn(this.host.token, this.host.email, this.host.actionType, this.host.username, this.host.imageUri, emptyImage, aResultListener);
    }
}
