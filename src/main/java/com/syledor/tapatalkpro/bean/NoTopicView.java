package com.syledor.tapatalkpro.bean;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The row a topic list shows when there is no topic.
 */
public class NoTopicView {

    /** A centred line of text saying that the list is empty. */
    public View getNewItemView(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
