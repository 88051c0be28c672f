package profile;

import android.view.View;

import com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity;

/** A tap on the spam-clear row flips its check box. */
public final class SpamClearClickListener implements View.OnClickListener {

    public final BanUserActivity activity;

    public SpamClearClickListener(BanUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.spamClearCheckBox.setChecked(!activity.spamClearCheckBox.isChecked());
    }
}
