/*
 * Handles keys on the sub-forum list screen: a Back key ends the activity, and Enter or Search
 * presses are consumed.
 */
package app.settings;

import android.view.KeyEvent;
import android.view.View;

import com.syledor.tapatalkpro.settings.AllSytariaListActivity;

public final class SytariaListKeyListener implements android.view.View.OnKeyListener {
    public final AllSytariaListActivity activity;

    public SytariaListKeyListener(AllSytariaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // swallow enter and search key presses, close the screen on back
        if ((event.getAction() != KeyEvent.ACTION_DOWN) || ((keyCode != KeyEvent.KEYCODE_ENTER) && (keyCode != KeyEvent.KEYCODE_SEARCH))) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                activity.finish();
                return true;
            }
            return false;
        }
        return true;
    }
}
