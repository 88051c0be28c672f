package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the pull-to-refresh layout of the lists that sit under a hiding toolbar.
 */
public final class HideableToolbar {

    private HideableToolbar() {
    }

    /**
     * A SwipeRefreshLayout whose "can the list still scroll up" answer comes from a callback, for
     * lists that are not its direct child.
     */
    public static class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

        public ChildScrollUpCallback canChildScrollUpCallback;

        public MultiSwipeRefreshLayout(Context context) {
            super(context);
        }

        public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setCanChildScrollUp(ChildScrollUpCallback callback) {
            canChildScrollUpCallback = callback;
        }

        @Override
        public boolean canChildScrollUp() {
            if (canChildScrollUpCallback != null) {
                return canChildScrollUpCallback.canScrollUp();
            }
            return super.canChildScrollUp();
        }

        public interface ChildScrollUpCallback {
            boolean canScrollUp();
        }
    }
}
