package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * An expandable list of titled sections; its adapter tells where a row stands in its section, binds
 * a section's title and hears a row chosen and a refresh.
 */
public class SectionTitleListView extends ExpandableListView {

    public interface Listener {
        /** 0 a section's only or collapsed header row, 1 a row inside a section, 2 a section's last row. */
        int getSectionTitleState(int groupPosition, int childPosition);

        void bindGroupTitle(View titleView, int groupPosition);

        void onItemSelected(Object item);

        void onRefresh();
    }

    public SectionTitleListView(Context context) {
        super(context);
    }

    public SectionTitleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
