/*
 * Handles the back button on the forum search screen. It logs a back-click event, hides the soft
 * keyboard from the search input and then finishes the search activity.
 */
package app.onboarding2;

import android.view.View;

import com.syledor.tapatalkpro.directory.onboarding.ObForumSearchActivity;
import com.melvodex.base.analytics.MelvodexTracker;

import app.util.KeyboardUtils;

public final class BackClickListener implements View.OnClickListener {
    public final ObForumSearchActivity activity;

    public BackClickListener(ObForumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MelvodexTracker.getInstance().logEventValue("ob_search_click", "Type", "Back");
        ObForumSearchActivity activity = this.activity;
        KeyboardUtils.hideKeyboard(activity, activity.searchInput);
        activity.finish();
    }
}
