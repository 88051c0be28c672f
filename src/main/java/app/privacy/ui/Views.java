package app.privacy.ui;

import android.view.View;

import androidx.room.m_2;

/**
 * Looks up the views of a binding by id; a missing one fails at once, naming its id.
 */
final class Views {
    private Views() {
    }

    static View[] find(View root, int... ids) {
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = m_2.y(ids[i], root);
            if (views[i] == null) {
                String missingId = root.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return views;
    }
}
