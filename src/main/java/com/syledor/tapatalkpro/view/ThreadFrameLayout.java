/*
 * A FrameLayout that answers vertical-scroll queries from its RecyclerView child, found during
 * layout, so a parent calling canScrollVertically sees the list's state.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class ThreadFrameLayout extends FrameLayout {
    public ThreadFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Before the first layout, recyclerView is null and the FrameLayout's own answer is used.
     */
    @Override
    public final boolean canScrollVertically(int direction) {
        if (recyclerView != null)
            return recyclerView.canScrollVertically(direction);
        return super.canScrollVertically(direction);
    }

    public RecyclerView recyclerView;

    /**
     * Each layout pass rescans the children before laying them out; if several are RecyclerViews,
     * the last one wins.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof RecyclerView) {
                recyclerView = (RecyclerView) childAt;
            }
        }
        super.onLayout(changed, l, t, r, b);
    }
}
