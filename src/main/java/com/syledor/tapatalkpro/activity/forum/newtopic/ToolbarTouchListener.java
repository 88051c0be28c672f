/*
 * Returns false so the touch is not consumed, and the toolbar's own handling still runs after the
 * list is shown.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the sytaria list whenever the toolbar is touched.
 */
public final class ToolbarTouchListener implements View.OnTouchListener {
    public final CreateTopicActivity activity;

    public ToolbarTouchListener(CreateTopicActivity createTopicActivity) {
        this.activity = createTopicActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.sytariaListView.setVisibility(View.VISIBLE);
        return false;
    }
}
