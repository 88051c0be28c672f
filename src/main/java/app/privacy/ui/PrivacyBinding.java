package app.privacy.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds a header, a footer and a root layout; the first constructor argument is not stored.
 */
public final class PrivacyBinding {
    public final DetailBinding header;

    public final IconPairBinding footer;

    public final ConstraintLayout root;

    public PrivacyBinding(
            ConstraintLayout rootView,
            DetailBinding header,
            IconPairBinding footer, ConstraintLayout root) {
        this.header = header;
        this.footer = footer;
        this.root = root;
    }
}
