/*
 * Focuses the search input and opens the keyboard for it. As a Runnable it can be posted or
 * scheduled to run later.
 */
package app.onboarding2;

import com.syledor.tapatalkpro.directory.onboarding.ObForumSearchActivity;

import app.util.KeyboardUtils;

public final class SearchFocusRunnable implements Runnable {
    public final ObForumSearchActivity activity;

    public SearchFocusRunnable(ObForumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ObForumSearchActivity activity = this.activity;
        // Focus comes first, so the keyboard opens for the input that now holds it.
        activity.searchInput.requestFocus();
        KeyboardUtils.showKeyboard(activity, activity.searchInput);
    }
}
