/*
 * Reacts to clicks in the forum search list. A no-data click retries the forum search. Any other
 * event treats obj as a forum: it sends the follow or unfollow through ForumFollowHelper, toggles
 * the forum in the activity's chosen list, and enables the bottom button only while that list is
 * non-empty.
 */
package app.onboarding2;

import com.syledor.tapatalkpro.directory.onboarding.ObForumSearchActivity;
import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName;
import com.melvodex.base.model.MelvodexForum;

import java.io.Serializable;

public final class ForumClickHandler implements OnboardingListener {
    public final ObForumSearchActivity activity;

    public ForumClickHandler(ObForumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOnboardingEvent(OnboardingClickName listener, Serializable obj, int event_type) {
        if (OnboardingClickName.Interest_NetWork_No_data_Click == listener) {
            this.activity.searchForums();
            return;
        }
        // Any other click name must carry a forum payload, or this cast throws ClassCastException.
        MelvodexForum melvodexForum = (MelvodexForum) obj;
        ForumFollowHelper.followForum(activity, melvodexForum);
        // contains and remove use the forum's equals, so a second click on an equal forum takes it
        // out of the list.
        if (activity.forumList.contains(obj)) {
            activity.forumList.remove(obj);
        } else {
            activity.forumList.add(melvodexForum);
        }
        // Example: choosing one forum makes the size 1 and enables the button. Removing it again
        // makes the size 0 and disables it.
        if (activity.forumList.size() == 0) {
            activity.setBottomButtonEnabled(false);
        } else {
            activity.setBottomButtonEnabled(true);
        }
    }
}
