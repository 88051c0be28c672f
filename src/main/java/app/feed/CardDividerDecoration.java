/*
 * Draws a 12 dp strip in the theme's divider colour next to every non-ad card in a RecyclerView
 * and reserves matching space for it. The constructor picks the drawable once. getItemOffsets
 * reserves the gap, and onDrawOver paints the drawable into it across the padded width. Both read
 * the same position setting.
 */
package app.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;
import com.syledor.tapatalkpro.util.CardPositionStatus;
import com.melvodex.volvocarsclub.R;

import ads.BaseAdViewHolder;
import app.util.AppUtil;
import app.util.DimenUtils;

public final class CardDividerDecoration extends RecyclerView.ItemDecoration {


    public Drawable divider;
    public final CardPositionStatus position;
    public final Context context;
    /**
     * The light theme uses list_divider_l and the dark theme uses list_divider_d. The colour
     * resource is loaded as a Drawable.
     */
    public CardDividerDecoration(Context context, CardPositionStatus position) {
        this.position = position;
        this.context = context;
        boolean isNightMode = AppUtil.isDarkThemeEnabled(context);
        if (!isNightMode)
            divider = context.getResources().getDrawable(R.color.list_divider_l);
        else
            divider = context.getResources().getDrawable(R.color.list_divider_d);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Ad rows get no gap, and onDrawOver skips them too, so ads sit flush against their
        // neighbours.
        if (RecyclerViewAdapterUtils.getViewHolder(view) instanceof BaseAdViewHolder) {
            outRect.set(0, 0, 0, 0);
        } else if (CardPositionStatus.margin_top == position) {
            outRect.set(0, DimenUtils.dpToPx(context, 12), 0, 0);
        } else {
            outRect.set(0, 0, 0, DimenUtils.dpToPx(context, 12));
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The strip spans the list's inner width, from the left padding to the width minus the
        // right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = 0;
        try {
            childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // add divider line
                if (RecyclerViewAdapterUtils.getViewHolder(child) instanceof BaseAdViewHolder) {
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int top, bottom;
                // margin_bottom paints from the child's bottom edge down 12 dp; any other value
                // paints the 12 dp that end at the child's top edge.
                if (CardPositionStatus.margin_bottom == position) {
                    top = child.getBottom();
                    bottom = top + DimenUtils.dpToPx(context, 12);
                } else {
                    top = child.getTop() - DimenUtils.dpToPx(context, 12);
                    bottom = child.getTop();
                }
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        } catch (Exception e) {
            // Any exception ends drawing for this frame, so children after the failing one get no
            // strip.
            return;
        }
    }
}
