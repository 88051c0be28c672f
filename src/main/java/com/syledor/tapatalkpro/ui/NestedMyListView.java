/*
 * The two-argument constructor chains to the three-argument one, which turns nested scrolling on
 * when the view is created. Each interface call is a direct pass-through to the helper. start,
 * stop and parent queries always use input type 0, while the dispatch calls use the helper's
 * overloads that take no type.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * ListView that reports no scroll range of its own and forwards nested scrolling
 * to a helper, so it can take part in nested scrolling with its parent.
 */
public class NestedMyListView extends ListView implements NestedScrollingChild {

    /**
     * Initialised after the ListView super constructor returns, so it exists by the time the
     * constructor body calls setNestedScrollingEnabled.
     */
    public final NestedScrollingChildHelper scrollHelper = new NestedScrollingChildHelper(this);

    public NestedMyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All six range, offset and extent methods return zero, so the view reports nothing to scroll,
     * and scroll indicators computed from these values get no size.
     */
    @Override
    public final int computeVerticalScrollRange () {
        return 0;
    }

    @Override
    public final int computeVerticalScrollOffset () {
        return 0;
    }

    @Override
    public final int computeVerticalScrollExtent () {
        return 0;
    }

    @Override
    public final int computeHorizontalScrollRange () {
        return 0;
    }

    @Override
    public final int computeHorizontalScrollOffset () {
        return 0;
    }

    @Override
    public final int computeHorizontalScrollExtent () {
        return 0;
    }

    public NestedMyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Called after super, once scrollHelper exists. The override stores the flag in the helper
        // rather than in the View itself.
        setNestedScrollingEnabled(true);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        scrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return scrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        // Type 0 is the touch input type, so a non-touch nested scroll is never started through
        // this method.
        return scrollHelper.startNestedScroll(axes, 0);
    }

    @Override
    public final void stopNestedScroll() {
        scrollHelper.stopNestedScroll(0);
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return scrollHelper.hasNestedScrollingParent(0);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return scrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return scrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return scrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return scrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
