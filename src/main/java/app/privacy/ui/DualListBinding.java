package app.privacy.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Constructor takes the layout before the list, unlike the field order.
 */
public final class DualListBinding {
    public final LinearLayout rootView;

    public LinearLayout getRoot() {
        return rootView;
    }

    public final RecyclerView list;

    public final LinearLayout first;

    public DualListBinding(
            LinearLayout rootView,
            LinearLayout first,
            RecyclerView list) {
        this.rootView = rootView;
        this.first = first;
        this.list = list;
    }
}
