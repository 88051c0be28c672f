/*
 * Holds a RecyclerView, a nested TitleDescBinding and two ConstraintLayout references, stored as
 * given. getRoot returns rootView and getPmPInfoParentLayout returns root.
 */
package app.privacy.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding {
    public final ConstraintLayout rootView;

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final ConstraintLayout root;

    public final TitleDescBinding footer;

    public final RecyclerView recyclerView;

    /**
     * The arguments take recyclerView before footer, the reverse of the field order.
     */
    public RecyclerBinding(
            ConstraintLayout rootView,
            ConstraintLayout root,
            RecyclerView recyclerView, TitleDescBinding footer) {
        this.rootView = rootView;
        this.root = root;
        this.footer = footer;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getPmPInfoParentLayout() {
        return root;
    }

    public TitleDescBinding getPmPInfoTitleLayout() {
        return footer;
    }

    public RecyclerView getRvManagePrivacy() {
        return recyclerView;
    }
}
