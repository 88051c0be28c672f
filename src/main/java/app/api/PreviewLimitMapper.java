/*
 * Turns one forum's search results into an expandable group for display. It keeps at most three
 * topics, may add a "view_all" marker and labels the group with the search keyword.
 */
package app.api;

import app.forum.model.ExpandableGroup;

import androidx.room.m_2;

import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import rx.functions.Func1;

public final class PreviewLimitMapper implements Func1 {

    public final SearchState source;

    public PreviewLimitMapper(SearchState source) {
        this.source = source;
    }

    @Override
    public Object call(Object data) {
        ArrayList<Topic> topics = (ArrayList<Topic>) data;
        ExpandableGroup group = new ExpandableGroup();
        // Caps the preview at three topics; for example, five results keep only topics 0 to 2
        // through subList.
        group.total = 3;
        group.forum = source.forum;

        ArrayList<Object> items = group.getItems();
        // When m_2.G holds, or there are at most three topics, the whole list is added; otherwise
        // only the first three are added.
        items.addAll(m_2.G(topics) || topics.size() <= group.total ? topics
                : topics.subList(0, group.total));
        if (m_2.L(topics)) {
            // The "view_all" marker goes after the topics, and only when m_2.L holds.
            items.add("view_all");
        }
        group.forumName = source.keyword;
        return group;
    }

}
