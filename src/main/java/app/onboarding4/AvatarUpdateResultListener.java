package app.onboarding4;

import java.util.ArrayList;
import java.util.HashMap;

import app.consent2.IabBinder;
import app.consent.config.AppCheck;
import app.signin.SignInHelper;
import app.util.KeyboardUtils;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.network.engine.ParsedResponse;
import app.base2.BaseActivity;

public final class AvatarUpdateResultListener implements SignInHelper.SignInListener {
    public final OnboardingAvatarFragment host;

    public AvatarUpdateResultListener(OnboardingAvatarFragment usernameUpdateFragment) {
        this.host = usernameUpdateFragment;
    }

    @Override
    public final void onResult(boolean response, ParsedResponse result) {
        HashMap eventParams;
        // The dialog is closed first, whatever the outcome.
        this.host.callback.dismissProgress();
        ArrayList pickedForums = IabBinder.getMelvodexForums(this.host.baseActivity);
        if (response) {
            eventParams = android.support.v4.media.b_2.mapOf("Success", "true");
            MelvodexTracker.getInstance().sendEventParams("Update ：Update click Complete", eventParams);
            pickedForums.size();
            MelvodexTracker.trackType(MelvodexTracker.TrackerType.ALL);
        } else {
            eventParams = android.support.v4.media.b_2.mapOf("Success", "false");
            // The failure reason is logged only when a response exists.
            if (result != null) {
                eventParams.put("Fail Reason", result.description);
            }
            MelvodexTracker.getInstance().sendEventParams("Update ：Update click Complete", eventParams);
        }
        // Forum processing and the onboarding submit run only on success, after the event is
        // logged.
        if (response) {
            // The activity may not be cached yet. It is taken from the fragment before the forum
            // processing, the submit, hiding the keyboard and finishing.
            if (this.host.baseActivity == null) {
                this.host.baseActivity = (BaseActivity) this.host.getActivity();
            }
            AppCheck.processForumList(this.host.baseActivity);
            AppCheck.submitOnboarding(this.host.baseActivity);
            KeyboardUtils.hideKeyboard(this.host.baseActivity, this.host.usernameInput);
            SignInHelper.finishOnboardingLogin(this.host.baseActivity, false);
        }
    }
}
