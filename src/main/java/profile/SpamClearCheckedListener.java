package profile;

import android.widget.CompoundButton;

import com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity;

/** Keeps the screen's spam-clear choice in step with its check box. */
public final class SpamClearCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final BanUserActivity activity;

    public SpamClearCheckedListener(BanUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.spamClearChecked = isChecked;
    }
}
