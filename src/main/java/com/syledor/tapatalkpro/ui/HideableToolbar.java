package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the pull-to-refresh layout of the account lists.
 */
public final class HideableToolbar {

    private HideableToolbar() {
    }

    /**
     * A SwipeRefreshLayout whose list may sit deep inside other views: the page says through
     * its ChildScrollUpCallback whether its list can still scroll up, so a pull starts a refresh
     * only at the top of the list.
     */
    public static class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

        public interface ChildScrollUpCallback {
            boolean canScrollUp();
        }

        private ChildScrollUpCallback canChildScrollUpCallback;

        public MultiSwipeRefreshLayout(Context context) {
            super(context);
        }

        public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ChildScrollUpCallback getCanChildScrollUpCallback() {
            return canChildScrollUpCallback;
        }

        public void setCanChildScrollUpCallback(ChildScrollUpCallback callback) {
            this.canChildScrollUpCallback = callback;
        }

        public void setCanChildScrollUp(ChildScrollUpCallback callback) {
            this.canChildScrollUpCallback = callback;
        }

        @Override
        public boolean canChildScrollUp() {
            if (canChildScrollUpCallback != null) {
                return canChildScrollUpCallback.canScrollUp();
            }
            return super.canChildScrollUp();
        }
    }
}
