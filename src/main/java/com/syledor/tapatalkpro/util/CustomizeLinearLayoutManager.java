/*
 * Lets a vertical linear list have its vertical scrolling switched off through a public flag, and
 * stops any exception thrown while laying out children from propagating out of the layout pass.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomizeLinearLayoutManager extends LinearLayoutManager {

    /** While false the list does not scroll vertically (the feed switches it on). */
    public boolean scrollEnabled = true;

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so clearing scrollEnabled blocks vertical scrolling even when
        // the base manager reports that it can scroll.
        return scrollEnabled && super.canScrollVertically();
    }

    public CustomizeLinearLayoutManager(int orientation) {
        // Built without a context, and always vertical and not reversed.
        super(null, VERTICAL, false);
    }

    public CustomizeLinearLayoutManager() {
        super(null, VERTICAL, false);
    }

    public CustomizeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        try {
            // Any exception from the base layout is printed and swallowed, so the pass simply
            // returns.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
