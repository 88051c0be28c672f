/*
 * Records the entry picked in the topic-type dialog as CreateTopicActivity.selectedPrefixIndex.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.DialogInterface;

public final class TopicTypeClickListener implements DialogInterface.OnClickListener {
    public final CreateTopicActivity activity;

    public TopicTypeClickListener(CreateTopicActivity createTopicActivity) {
        this.activity = createTopicActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CreateTopicActivity createTopicActivity = this.activity;
        // The list has one extra leading entry when a prefix is not required
        if (createTopicActivity.prefixRequired) {
            createTopicActivity.selectedPrefixIndex = which;
        } else {
            // For example, position 0 (the extra entry) stores -1, and position 3 stores 2.
            createTopicActivity.selectedPrefixIndex = which - 1;
        }
    }
}
