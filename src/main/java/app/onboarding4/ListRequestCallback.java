/*
 * UserInfoSync listener used by a ProfileLoadSubscriber. Its start and finish callbacks do
 * nothing, and its result callback dismisses the sign-in progress and finishes onboarding login on
 * the holder's activity.
 */
package app.onboarding4;

import java.util.ArrayList;

import app.api.UserInfoSync;
import app.forum.model.ForumListItem;
import app.signin.SignInHelper;
import com.melvodex.base.network.engine.ParsedResponse;

public final class ListRequestCallback extends UserInfoSync.Listener {
    public final ProfileLoadSubscriber holder;

    public ListRequestCallback(ProfileLoadSubscriber profileLoadSubscriber) {
        this.holder = profileLoadSubscriber;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(ParsedResponse parsedResponse, ArrayList<ForumListItem> arrayList) {
        ProfileLoadSubscriber profileLoadSubscriber = this.holder;
        profileLoadSubscriber.signInUtil.dismissProgress();
        SignInHelper.finishOnboardingLogin(profileLoadSubscriber.activity, true);
    }
}
