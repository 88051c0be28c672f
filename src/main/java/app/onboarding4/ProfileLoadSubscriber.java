package app.onboarding4;

import com.melvodex.base.network.engine.ParsedResponse;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;

import app.api.UserInfoSync;
import app.signin.SignInHelper;
import app.signin.SignInUtil;

/**
 * The join screen's log-in page: its e-mail and Facebook buttons, and a log-in's result, after
 * which the account's profile and forums are loaded (ListRequestCallback) before onboarding ends.
 */
public final class ProfileLoadSubscriber implements SignInHelper.SignInListener {
    public final ObJoinActivity activity;
    public final SignInUtil signInUtil;

    public ProfileLoadSubscriber(ObJoinActivity activity, SignInUtil signInUtil) {
        this.activity = activity;
        this.signInUtil = signInUtil;
    }

    @Override
    public final void onResult(boolean success, ParsedResponse response) {
        if (!success) {
            signInUtil.dismissProgress();
            return;
        }
        new UserInfoSync(activity).sync(new ListRequestCallback(this), true, true, true, true);
    }
}
