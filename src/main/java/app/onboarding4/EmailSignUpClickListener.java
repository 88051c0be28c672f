/*
 * Click handler that puts the hosting join activity into e-mail sign-up mode by setting its
 * function value, then asks it to show its first page again.
 */
package app.onboarding4;

import android.view.View;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;

public final class EmailSignUpClickListener implements View.OnClickListener {
    public final EmailLoginFragment host;

    public EmailSignUpClickListener(EmailLoginFragment emailLoginFragment) {
        this.host = emailLoginFragment;
    }

    @Override
    public final void onClick(View v) {
        // The activity is read through the host fragment at click time rather than kept from
        // construction.
        ObJoinActivity activity = this.host.activity;
        activity.function = "email_sign_up";
        activity.showInitialFragment();
    }
}
