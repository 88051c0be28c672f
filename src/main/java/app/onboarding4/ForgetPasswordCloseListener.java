/*
 * Click handler that closes the forgot-password activity by calling finish, which leaves any
 * result already set on that activity in place.
 */
package app.onboarding4;

import android.view.View;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObForgetPasswordActivity;

public final class ForgetPasswordCloseListener implements View.OnClickListener {
    public final ObForgetPasswordActivity activity;

    public ForgetPasswordCloseListener(ObForgetPasswordActivity obForgetPasswordActivity) {
        this.activity = obForgetPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
