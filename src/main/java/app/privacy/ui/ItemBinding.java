/*
 * Plain holder pairing a ConstraintLayout root with one label TextView, both supplied by the
 * caller; there is no bind or inflate method.
 */
package app.privacy.ui;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemBinding {
    public final ConstraintLayout rootView;

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final TextView label;

    public ItemBinding(
            ConstraintLayout rootView,
            TextView label) {
        this.rootView = rootView;
        this.label = label;
    }
}
