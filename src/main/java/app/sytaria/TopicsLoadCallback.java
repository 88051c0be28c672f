/*
 * Takes a loaded topic feed, marks each topic as an announcement and appends them to the
 * fragment's stickyTopics. It then posts message 3 to the fragment's handler after the append
 * step, whether or not that step ran.
 */
package app.sytaria;

import app.forum.action.AccountResponseHandler;
import app.topic.feed.TopicFeedData;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

/**
 * Receives the sticky and announcement topics for a sytaria and hands them to the fragment.
 */
public final class TopicsLoadCallback implements AccountResponseHandler.AccountListener {
    public final SytariaFragment fragment;

    public TopicsLoadCallback(SytariaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTopicsLoaded(TopicFeedData topicFeedData) {
        int DEFAULT_POSITION = SytariaFragment.DEFAULT_POSITION;
        SytariaFragment fragment = this.fragment;
        ArrayList<Topic> tempTopics;
        try {
            // A null feed or a topics list that is not an ArrayList throws here and the catch
            // leaves tempTopics null.
            tempTopics = (ArrayList<Topic>) topicFeedData.topics;
            if (androidx.room.m_2.G(tempTopics)) {
                tempTopics = null;
            }
        } catch (Exception e) {
            tempTopics = null;
        }

        if(!androidx.room.m_2.G(tempTopics)){
            for (Topic topic : tempTopics) {
                // Every topic from this feed is flagged as an announcement before it joins
                // stickyTopics.
                topic.setAnn(true);
            }
            fragment.stickyTopics.addAll(tempTopics);
        }
        fragment.handler.sendEmptyMessage(3);
    }
}
