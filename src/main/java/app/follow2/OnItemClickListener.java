package app.follow2;

import android.view.View;

/**
 * Callback for a list item click, given its position and view.
 */
public interface OnItemClickListener {
    void onItemClick(int position, View view);
}
