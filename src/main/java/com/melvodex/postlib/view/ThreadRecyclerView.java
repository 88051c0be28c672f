/*
 * Extends RecyclerView to change two behaviors. The upward-scroll check depends on whether item 0
 * is attached and where its top sits. A child whose tag reads "preventautoscroll", in any letter
 * case, cannot pull the list toward itself through focus or on-screen rectangle requests.
 */
package com.melvodex.postlib.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ThreadRecyclerView extends RecyclerView {

    public ThreadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // While item 0 is attached, scrolling up is possible exactly when its top is not 0, so a
        // top of -40 gives true and 0 gives false. Otherwise the default answer is used. A layout
        // manager must be set, or this call throws a NullPointerException.
        if (direction == -1) {
            if (getLayoutManager().findViewByPosition(0) != null)
                return getLayoutManager().findViewByPosition(0).getTop() != 0;
        }
        return super.canScrollVertically(direction);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Returning without calling super means the focus request is not passed up and no scroll
        // to the child happens.
        if (child.getTag() != null && child.getTag().toString().equalsIgnoreCase("preventautoscroll"))
            return;
        else super.requestChildFocus(child, focused);
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        if (child.getTag() != null && child.getTag().toString().equalsIgnoreCase("preventautoscroll"))
            return false;
        else
            return super.requestChildRectangleOnScreen(child, rect, immediate);
    }
}
