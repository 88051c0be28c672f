/*
 * Click handler that switches the ObJoinActivity held by a ProfileLoadSubscriber into email-login
 * mode and then shows that activity's initial fragment.
 */
package app.onboarding4;

import android.view.View;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;

public final class EmailLoginClickListener implements View.OnClickListener {
    public final ProfileLoadSubscriber holder;

    public EmailLoginClickListener(ProfileLoadSubscriber profileLoadSubscriber) {
        this.holder = profileLoadSubscriber;
    }

    @Override
    public final void onClick(View view) {
        ObJoinActivity activity = this.holder.activity;
        // A null activity on the holder makes the click a no-op.
        if (activity != null) {
            activity.function = "email_login";
            activity.showInitialFragment();
        }
    }
}
