/*
 * Hides the search input's keyboard as soon as the result list starts to scroll.
 */
package app.onboarding2;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.directory.onboarding.ObForumSearchActivity;

import app.util.KeyboardUtils;

public final class HideKeyboardOnScrollListener extends RecyclerView.OnScrollListener {
    public final ObForumSearchActivity activity;

    public HideKeyboardOnScrollListener(ObForumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Any state other than 0 (RecyclerView.SCROLL_STATE_IDLE) means dragging or settling. The
        // keyboard is therefore hidden again on each state change during a scroll.
        if (newState != 0) {
            KeyboardUtils.hideKeyboard(this.activity, this.activity.searchInput);
        }
    }
}
