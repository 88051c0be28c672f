/*
 * Refilters the sub-forum list on every edit of the search text. Once all sub-forums are loaded,
 * each change clears the adapter and shows the loading view. A non-blank query then starts a
 * background search thread, while blank text restores the full list.
 */
package app.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.util.StringUtils;
import com.syledor.tapatalkpro.settings.AllSytariaListActivity;
import com.syledor.tapatalkpro.settings.SytariaSearchThread;

public final class SytariaSearchWatcher implements TextWatcher {
    public final AllSytariaListActivity activity;

    public SytariaSearchWatcher(AllSytariaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are empty.
     */
    @Override
    public final void afterTextChanged(Editable p1) {
        String keyString = String.valueOf(p1);
        // Nothing happens until the adapter exists and the full sub-forum list is non-empty, so
        // typing before loading ends leaves the list as it is.
        if (activity.sytariaAdapter != null && activity.allSubforums != null && activity.allSubforums.size() != 0) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
            // The items are cleared and the adapter notified before either branch, so the old
            // results disappear at once while the loading view is shown.
            activity.sytariaAdapter.getItems().clear();
            activity.sytariaAdapter.notifyDataSetChanged();
            // The text is trimmed only for this test. A query of "  " counts as blank and shows
            // all sub-forums, while the untrimmed text goes to the search thread.
            if (!StringUtils.isEmpty(keyString.trim()))
                new SytariaSearchThread(activity, keyString).start();
            else
                activity.showAllSubforums();
        }
    }
}
