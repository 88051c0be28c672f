/*
 * Empties the search input when its view is clicked. setText with an empty string is a normal
 * edit, so any text watchers on the input still fire.
 */
package app.onboarding2;

import android.view.View;

import com.syledor.tapatalkpro.directory.onboarding.ObForumSearchActivity;

public final class ClearClickListener implements View.OnClickListener {
    public final ObForumSearchActivity activity;

    public ClearClickListener(ObForumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.searchInput.setText("");
    }
}
