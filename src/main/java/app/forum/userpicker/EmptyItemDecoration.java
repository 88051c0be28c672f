/*
 * An item decoration that adds nothing beyond the default behaviour.
 */
package app.forum.userpicker;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyItemDecoration extends RecyclerView.ItemDecoration {
}
