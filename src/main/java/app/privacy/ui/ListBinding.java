/*
 * Holds a list screen: a RecyclerView, a nested TitleDescBinding footer and two ConstraintLayout
 * references. rootView is returned by getRoot and root by getPrivacyManagerParentLayout, and both
 * are stored exactly as given.
 */
package app.privacy.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding {
    public final ConstraintLayout rootView;

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public final TitleDescBinding footer;

    public ListBinding(
            ConstraintLayout rootView,
            ConstraintLayout root,
            RecyclerView recyclerView,
            TitleDescBinding footer) {
        this.rootView = rootView;
        this.root = root;
        this.recyclerView = recyclerView;
        this.footer = footer;
    }

    /**
     * Returns root, not rootView. The two are the same object only if the caller passed the same
     * view twice.
     */
    public ConstraintLayout getPrivacyManagerParentLayout() {
        return root;
    }

    public TitleDescBinding getPmHomeTitleLayout() {
        return footer;
    }
}
