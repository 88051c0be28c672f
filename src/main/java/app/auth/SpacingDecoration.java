/*
 * Spaces the cards of a horizontal list: every item gets half of dimen_8 on each inner side, so
 * neighbours sit a full dimen_8 apart, while the first item's left edge and the last item's right
 * edge get dimen_10 instead.
 */
package app.auth;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.volvocarsclub.R;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final View parentView;

    public SpacingDecoration(View parentView) {
        super();
        this.parentView = parentView;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = parentView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_10);
        } else {
            outRect.left = parentView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_8) / 2;
        }
        // Needs an attached adapter; with a single item, position 0 matches both checks and gets
        // dimen_10 on both sides.
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.right = parentView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_10);
        } else {
            outRect.right = parentView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_8) / 2;
        }
    }
}
