package app.onboarding2;

import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName;
import com.melvodex.base.model.MelvodexForum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The clicks of the onboarding forums step: a no-data click reloads the forums of the chosen
 * interests, skip ends onboarding, and any other click follows the forum (data) and toggles it
 * in the activity's selection.
 */
public final class ForumStepListener implements OnboardingListener {
    public final OnboardingForumFragment fragment;

    public ForumStepListener(OnboardingForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOnboardingEvent(OnboardingClickName clickName, Serializable data, int pos) {
        if (OnboardingClickName.Interest_NetWork_No_data_Click == clickName) {
            fragment.loadForums(fragment.activity.getCategoryTagMap());
        } else if (OnboardingClickName.Skip_Click == clickName) {
            fragment.activity.skipOnboarding();
        } else if (fragment.activity instanceof ObInterestActivity) {
            // The data must be a MelvodexForum or null, or this cast throws.
            ForumFollowHelper.followForum(fragment.activity, (MelvodexForum) data);
            ArrayList<MelvodexForum> selectedForums = fragment.activity.selectedForums;
            if (selectedForums.contains(data)) {
                selectedForums.remove(data);
            } else {
                selectedForums.add((MelvodexForum) data);
            }
        }
    }
}
