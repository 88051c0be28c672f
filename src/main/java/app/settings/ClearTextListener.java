/*
 * Empties the search field of the sub-forum list screen when the clear control is clicked. If
 * SytariaSearchWatcher is attached to that field, this takes its empty-text branch and shows every
 * sub-forum again.
 */
package app.settings;

import android.view.View;

import com.syledor.tapatalkpro.settings.AllSytariaListActivity;

public final class ClearTextListener implements android.view.View.OnClickListener {
    public final AllSytariaListActivity activity;

    public ClearTextListener(AllSytariaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.searchInput.setText("");
    }
}
