/*
 * Hides the soft keyboard when the user picker list scrolls toward later items (positive dy).
 * Scrolling back up leaves the keyboard open.
 */
package app.forum.userpicker;

import androidx.recyclerview.widget.RecyclerView;

import app.util.KeyboardUtils;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final UserPickerFragment presenter;

    public SearchScrollListener(UserPickerFragment userPickerFragment) {
        this.presenter = userPickerFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            KeyboardUtils.hideKeyboard(presenter.activity);
        }
    }
}
