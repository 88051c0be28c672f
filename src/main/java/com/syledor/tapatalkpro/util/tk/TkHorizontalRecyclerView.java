/*
 * Makes a RecyclerView rebind every item after a configuration change, such as a rotation, by
 * telling its adapter that the whole data set changed.
 */
package com.syledor.tapatalkpro.util.tk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class TkHorizontalRecyclerView extends RecyclerView {

    public TkHorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With no adapter attached there is nothing to refresh.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
