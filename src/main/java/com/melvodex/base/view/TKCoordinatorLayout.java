package com.melvodex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public class TKCoordinatorLayout extends CoordinatorLayout {

    public RecyclerView recyclerView;

    public TKCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TKCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onMeasureChild(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        this.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, 0);
        // Remember the first RecyclerView child to answer scroll queries
        if (this.recyclerView == null && child instanceof RecyclerView) {
            this.recyclerView = (RecyclerView) child;
        }
    }

    @Override
    public final boolean canScrollVertically(int direction) {
        if(this.recyclerView != null) {
            // For upward checks (-1), the layout can scroll up while the view at position 0 is not at
            // top 0.
            if(direction == -1 && this.recyclerView.getLayoutManager() != null) {
                RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
                View initialChild = layoutManager.findViewByPosition(0);
                if(initialChild != null) {
                    return initialChild.getTop() != 0;
                }
            }
            // Other directions, or no view at position 0, fall back to the RecyclerView's own answer.
            return this.recyclerView.canScrollVertically(direction);
        } else {
            // Until a RecyclerView child has been measured, CoordinatorLayout's default answer is
            // used.
            return super.canScrollVertically(direction);
        }
    }
}
