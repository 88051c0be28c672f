/*
 * Adds an empty poll option row on click unless the forum's option limit is reached, in which case
 * a toast is shown instead.
 */
package poll;

import android.view.View;

import com.syledor.tapatalkpro.forum.poll.CreatePollActivity;
import com.melvodex.iap.R;

import app.util.ToastUtils;

public final class AddPollOptionListener implements View.OnClickListener {

    public final CreatePollActivity activity;

    public AddPollOptionListener(CreatePollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int maxSize = activity.forumStatus.getMaxPollOptions();
        // Example: with a limit of 10 and 10 options already present, no new row is added.
        if (activity.optionTexts.size() >= maxSize) {
            ToastUtils.showToast(activity.getString(R.string.poll_option_max));
        } else {
            activity.addOption("");
        }
    }
}
