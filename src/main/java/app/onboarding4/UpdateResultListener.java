/*
 * Sign-up result listener for BindTidFragment. It dismisses the progress started by
 * SignUpClickListener, reports the outcome to analytics and, on success, hides the keyboard and
 * finishes the onboarding login flow with false as the flag.
 */
package app.onboarding4;

import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.network.engine.ParsedResponse;

import java.util.HashMap;

import app.signin.SignInHelper;
import app.signin.SignInUtil;
import app.util.KeyboardUtils;

public final class UpdateResultListener implements SignInHelper.SignInListener {
    public final BindTidFragment host;
    public final SignInUtil client;

    public UpdateResultListener(BindTidFragment fragment, SignInUtil client) {
        this.host = fragment;
        this.client = client;
    }

    @Override
    public final void onResult(boolean success, ParsedResponse parsedResponse) {
        this.client.dismissProgress();
        BindTidFragment fragment = this.host;
        fragment.getClass();
        // Success sends Success=true and sets the tracker type. Failure sends Success=false plus
        // the server description as Fail Reason when a response exists.
        if (success) {
            MelvodexTracker instance = MelvodexTracker.getInstance();
            MelvodexTracker.TrackerType trackerType = MelvodexTracker.TrackerType.ALL;
            instance.sendEventValue("Update ：Update click Complete", "Success", "true");
            MelvodexTracker.getInstance().trackType(trackerType);
        } else {
            HashMap map = android.support.v4.media.b_2.mapOf("Success", "false");
            // A null response on failure produces an event without a Fail Reason entry.
            if (parsedResponse != null) {
                map.put("Fail Reason", parsedResponse.description);
            }
            MelvodexTracker.getInstance().sendEventParams("Update ：Update click Complete", map);
        }
        // On failure the fragment is left as it is, with the typed input kept.
        if (success) {
            KeyboardUtils.hideKeyboard(((androidx.appcompat.app.AppCompatActivity) fragment.getActivity()), fragment.getUsernameEt());
            SignInHelper.finishOnboardingLogin(((androidx.appcompat.app.AppCompatActivity) fragment.getActivity()), false);
        }
    }
}
