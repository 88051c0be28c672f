/*
 * Adds vertical gaps in the forum search list where string rows meet forum rows, looking up the
 * activity adapter's items by position.
 */
package app.onboarding2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.directory.onboarding.ObForumSearchActivity;

import app.util.DimenUtils;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final ObForumSearchActivity activity;

    public SpacingItemDecoration(ObForumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // A view that is being removed reports NO_POSITION, and then neither rule below applies.
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // A String row directly followed by a non-String row gets 12dp below it. Example: items
        // [s1, s2, f1] give only s2 a bottom gap. The last item has no next item and never gets
        // one.
        if (childAdapterPosition != RecyclerView.NO_POSITION && childAdapterPosition + 1 < this.activity.adapter.getItems().size() && (this.activity.adapter.getItems().get(childAdapterPosition) instanceof String) && !(this.activity.adapter.getItems().get(childAdapterPosition + 1) instanceof String)) {
            rect.bottom = DimenUtils.dpToPx(this.activity, 12.0f);
        }
        // A non-String item at position 0, with no string rows above it, gets 12dp of space at the
        // top.
        if (childAdapterPosition == 0 && !(this.activity.adapter.getItems().get(childAdapterPosition) instanceof String)) {
            rect.top = DimenUtils.dpToPx(this.activity, 12.0f);
        }
    }
}
