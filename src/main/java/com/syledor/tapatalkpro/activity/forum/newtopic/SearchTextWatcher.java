/*
 * Handles each finished edit of the sytaria search field in CreateTopicActivity. With search
 * enabled, it pauses the adapter's queue and the searcher's runner and shows the list scrolled to
 * the top. It then queues one keyword task per forum held by the searcher, draining after each
 * enqueue. With search disabled, the list is only shown and scrolled.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melvodex.base.model.MelvodexForum;

import messaging.TaskQueue;

/**
 * Restarts the sytaria keyword search on every edit of the search field.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final CreateTopicActivity activity;

    public SearchTextWatcher(CreateTopicActivity createTopicActivity) {
        this.activity = createTopicActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CreateTopicActivity createTopicActivity = this.activity;
        if (createTopicActivity.sytariaSearchEnabled) {
            TaskQueue taskQueue = createTopicActivity.sytariaAdapter.taskQueue;
            // The lock is the TaskQueue class itself, the same lock SytariaSearcher.cancel takes
            // when it sets paused.
            synchronized (TaskQueue.class) {
                taskQueue.paused = true;
            }
            createTopicActivity.sytariaSearcher.cancel();
        }
        createTopicActivity.sytariaListView.setVisibility(View.VISIBLE);
        createTopicActivity.sytariaListView.smoothScrollToPosition(0);
        String keyword = editable.toString();
        if (createTopicActivity.sytariaSearchEnabled) {
            SytariaSearcher sytariaSearcher = createTopicActivity.sytariaSearcher;
            TaskQueue searchQueue = sytariaSearcher.searchRunner;
            for (MelvodexForum melvodexForum : sytariaSearcher.forums) {
                // If queuing one forum's task fails, the error is printed and the loop moves on,
                // so the remaining forums are still searched.
                try {
                    searchQueue.enqueue(sytariaSearcher.new SytariaSearchTask(keyword, melvodexForum));
                    searchQueue.drain();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
