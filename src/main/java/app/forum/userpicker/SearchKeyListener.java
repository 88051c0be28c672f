/*
 * Hides the soft keyboard when the search box receives the search or enter key.
 */
package app.forum.userpicker;

import android.view.KeyEvent;
import android.view.View;

import com.syledor.tapatalkpro.forum.search.GroupSelectMemberToMessageActivity;

import app.util.KeyboardUtils;

public final class SearchKeyListener implements View.OnKeyListener {

    public final GroupSelectMemberToMessageActivity activity;

    public SearchKeyListener(GroupSelectMemberToMessageActivity groupSelectMemberToMessageActivity) {
        this.activity = groupSelectMemberToMessageActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_ENTER == keyCode) {
            KeyboardUtils.hideKeyboardFrom(activity, activity.searchEdit);
        }
        // Returning false leaves the key event unconsumed, so the view's own handling still runs.
        // The hide call happens on both the key-down and the key-up event.
        return false;
    }
}
