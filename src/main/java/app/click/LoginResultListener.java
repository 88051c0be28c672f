/*
 * Receives the sign-in outcome for the entry activity. A success calls onLoginChanged(true); in
 * either case the profile fragment, if it exists, refreshes its items and push registration
 * starts.
 */
package app.click;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.melvodex.base.network.action.PushTokenUtil;
import com.melvodex.base.network.engine.ParsedResponse;

import app.signin.SignInHelper;

public final class LoginResultListener implements SignInHelper.SignInListener {
    public final AccountEntryActivity activity;

    public LoginResultListener(AccountEntryActivity accountEntryActivity) {
        this.activity = accountEntryActivity;
    }

    @Override
    public final void onResult(boolean success, ParsedResponse parsedResponse) {
        int marker = AccountEntryActivity.initMarker;
        if (success) {
            this.activity.onLoginChanged(true);
        } else {
            this.activity.getClass();
        }
        if (this.activity.profileFragment != null) {
            this.activity.profileFragment.refreshItems();
        }
        // Push registration runs after both success and failure, not only after a login.
        PushTokenUtil.initPushRegistration(this.activity);
    }
}
