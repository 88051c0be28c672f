/*
 * Receives the topic feed result for the fragment, adds its topics to the fragment's announcement
 * list, and posts message 1 to the fragment's handler in every case, a null result included.
 */
package app.sytaria;

import app.forum.action.TopicsLoader;
import app.topic.feed.TopicFeedData;


import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

public final class TopicsLoadListener implements TopicsLoader.TopicsLoadCallback {

    public final SytariaFragment fragment;

    public TopicsLoadListener(SytariaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(TopicFeedData data) {
        if (data == null) {
            fragment.handler.sendEmptyMessage(1);
        } else {
            ArrayList<Topic> announcements;
            try {
                announcements = (ArrayList) data.topics;
                // A list for which G returns true is treated as null and adds nothing.
                if (androidx.room.m_2.G(announcements)) {
                    announcements = null;
                }
            } catch (Exception e) {
                announcements = null;
            }

            if (!androidx.room.m_2.G(announcements)) {
                fragment.announcementTopics.addAll(announcements);
            }

            fragment.handler.sendEmptyMessage(1);
        }
    }
}
