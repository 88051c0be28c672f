package app.privacy.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the start and end icons of a layout.
 */
public final class IconPairBinding {
    public final ConstraintLayout rootView;

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final ImageView iconStart;

    public final ImageView iconEnd;

    public IconPairBinding(
            ConstraintLayout rootView,
            ImageView iconStart, ImageView iconEnd) {
        this.rootView = rootView;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
    }
}
