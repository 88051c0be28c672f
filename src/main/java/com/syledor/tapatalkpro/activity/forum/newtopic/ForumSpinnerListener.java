/*
 * Stores the position picked in the spinner as the activity's selected prefix index. It then
 * rebuilds the options menu so the menu reflects the choice. Clearing the selection changes
 * nothing.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.view.View;
import android.widget.AdapterView;

public final class ForumSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CreateTopicActivity activity;

    public ForumSpinnerListener(CreateTopicActivity createTopicActivity) {
        this.activity = createTopicActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        CreateTopicActivity createTopicActivity = this.activity;
        createTopicActivity.selectedPrefixIndex = position;
        createTopicActivity.activity.invalidateOptionsMenu();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
