/*
 * Spaces items in a staggered gallery grid. Items not in span 0 get a left gap of the column
 * spacing. Items whose position / 2 is nonzero get a top gap of the row spacing. The right and
 * bottom gaps are always zero.
 */
package app.forum2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melvodex.volvocarsclub.R;

public final class GalleryItemDecoration extends RecyclerView.ItemDecoration {

  public final int rowSpacing;

  public final int columnSpacing;

  public GalleryItemDecoration(Context context) {
    rowSpacing = context.getResources().getDimensionPixelOffset(R.dimen.gallery_card_row_spacing);
    columnSpacing = context.getResources().getDimensionPixelOffset(R.dimen.gallery_card_column_spacing);
  }

  @Override
  public final void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    // view has no adapter position
    if (position == RecyclerView.NO_POSITION) return;

    ViewGroup.LayoutParams lp = view.getLayoutParams();
    // Only items with staggered-grid layout params are offset. Any other item leaves outRect
    // untouched.
    if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
      if (((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex() == 0) {
        outRect.left = 0;
      } else {
        outRect.left = columnSpacing;
      }

      // Finds the row as position / 2, which assumes two items per row. Positions 0 and 1 get no
      // top gap, and position 2 and later get rowSpacing.
      int spanI = position / 2;
      if (spanI == 0) {
        outRect.top = 0;
      } else {
        outRect.top = rowSpacing;
      }

      outRect.right = 0;
      outRect.bottom = 0;
    }
  }
}
