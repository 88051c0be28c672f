/*
 * Holds a RecyclerView and a second ConstraintLayout under a ConstraintLayout root, all supplied
 * by the caller. getPmNewList returns the list and getPmPurposeDetailsParentLayout returns the
 * field named footer.
 */
package app.privacy.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SimpleRecyclerBinding {
    public final ConstraintLayout rootView;

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final RecyclerView recyclerView;

    /**
     * Returned as the purpose details parent layout and stored separately from rootView.
     */
    public final ConstraintLayout footer;

    public SimpleRecyclerBinding(
            ConstraintLayout rootView,
            RecyclerView recyclerView, ConstraintLayout footer) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.footer = footer;
    }

    public RecyclerView getPmNewList() {
        return recyclerView;
    }

    public ConstraintLayout getPmPurposeDetailsParentLayout() {
        return footer;
    }
}
