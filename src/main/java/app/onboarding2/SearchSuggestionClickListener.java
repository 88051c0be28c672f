/*
 * Applies a tapped suggestion. It hides the keyboard and marks the coming text change as a pick.
 * It runs a forum search only when the suggestion differs from the current keyword. It then writes
 * the suggestion into the input with the cursor at the end and removes the suggestion rows.
 */
package app.onboarding2;

import android.view.View;

import com.syledor.tapatalkpro.directory.onboarding.ObForumSearchActivity;

import app.follow2.OnItemClickListener;
import app.util.KeyboardUtils;

public final class SearchSuggestionClickListener implements OnItemClickListener {
    public final ObForumSearchActivity activity;

    public SearchSuggestionClickListener(ObForumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, View view) {
        KeyboardUtils.hideKeyboard(this.activity, this.activity.searchInput);
        // This is set before setText below, so the flag is already true when the resulting text
        // change is handled.
        this.activity.searchSubmitted = true;
        if (!this.activity.keyword.equals(this.activity.adapter.getItems().get(position))) {
            // The item at position must be a String; a forum row here would fail the cast.
            this.activity.keyword = (String) this.activity.adapter.getItems().get(position);
            this.activity.searchForums();
        }
        this.activity.searchInput.setText(this.activity.keyword);
        // The cursor is placed after the last character of the new text.
        this.activity.searchInput.setSelection(this.activity.keyword.length());
        this.activity.adapter.removeStringItems();
    }
}
