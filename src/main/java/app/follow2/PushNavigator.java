/*
 * Routes the user from a push notification to a screen chosen by push type and action, then
 * finishes the current activity. navigate() returns false only for action 0, leaving the activity
 * open. Every other input finishes it and returns true, even when nothing is opened. The open
 * helpers all carry the forum id. PM and fallback opens check for a null forum themselves;
 * openMainPush relies on its callers to check.
 */
package app.follow2;

import android.app.Activity;
import android.content.Intent;

import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.model.MelvodexForum;

import account.session.UserPrefs;
import app.thread.ForumIntentBuilder;

public final class PushNavigator {

    public final Activity activity;
    public final MelvodexForum forum;
    public final int pushType;
    public final int pushAction;

    public PushNavigator(Activity activity, MelvodexForum forum, int pushType, int pushAction) {
        this.activity = activity;
        this.forum = forum;
        this.pushType = pushType;
        this.pushAction = pushAction;
    }

    public final boolean navigate() {
        if (pushAction == 0)
            return false;

        // Types other than 1 and 3 open nothing but still finish; for example type 2 with action 3
        // just finishes and returns true.
        switch (pushType) {
            case 1:
                // Type 1 needs a logged-in user; a logged-out user gets the entry screen whatever
                // the action.
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    activity.startActivity(new Intent(activity, ObEntryActivity.class));
                } else {
                    switch (pushAction) {
                        // Actions 2, 6, 16 and unknown actions all use the forum fallback, which
                        // opens nothing for a null forum.
                        case 2:
                            openForumFallback();
                            break;
                        // Actions 4 and 3 silently open nothing when forum is null.
                        case 4:
                            if (forum != null)
                                openMainPush();
                            break;
                        case 3:
                            if (forum != null)
                                openMainPush();
                            break;
                        case 5:
                            openPmPush();
                            break;
                        case 6:
                            openForumFallback();
                            break;
                        case 16:
                            openForumFallback();
                            break;
                        case 7:
                            activity.startActivity(new Intent(activity, ObEntryActivity.class));
                            break;

                        default:
                            openForumFallback();
                            break;
                    }
                }
                break;
            // Unlike type 1, type 3 routes without checking login.
            case 3:
                switch (pushAction) {
                    case 3:
                        if (forum != null)
                            openMainPush();
                        break;
                    case 4:
                        if (forum != null)
                            openMainPush();
                        break;
                    case 5:
                        openPmPush();
                        break;
                    case 7:
                        activity.startActivity(new Intent(activity, ObEntryActivity.class));
                        break;
                    case 16:
                        openForumFallback();
                        break;
                    default:
                        openForumFallback();
                }
                break;
        }

        // Reached even when no screen was started, such as action 4 with a null forum.
        activity.finish();
        return true;
    }


    /**
     * Callers must check forum for null first. The is_notification_push extra distinguishes this
     * launch from the PM launch in openPmPush.
     */
    public final void openMainPush() {
        Intent intent = new Intent(activity, SlidingMenuActivity.class);
        intent.putExtra("melvodex_forum_id", forum.getId());
        intent.putExtra("isFromPush", true);
        intent.putExtra("is_notification_push", true);
        activity.startActivity(intent);
    }

    /**
     * Checks for null itself, so callers can call it directly.
     */
    public final void openPmPush() {
        if (forum == null) {
            return;
        }
        Intent intent = new Intent(activity, SlidingMenuActivity.class);
        intent.putExtra("melvodex_forum_id", forum.getId());
        intent.putExtra("isFromPush", true);
        intent.putExtra("is_pm_push", true);
        activity.startActivity(intent);
    }

    public final void openForumFallback() {
        if (forum != null) {
            new ForumIntentBuilder(activity, forum).open();
        }
    }
}
