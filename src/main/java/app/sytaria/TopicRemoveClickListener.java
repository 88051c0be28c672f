/*
 * On click it marks the topic read through MarkTopicReadHandler with the flag false, drops the
 * topic from the fragment's sticky list, saves its id under the forum id in announcementDao, and
 * then rebuilds the list.
 */
package app.sytaria;

import app.forum.action.MarkTopicReadHandler;

import android.content.DialogInterface;

import com.melvodex.postlib.model.Topic;

/**
 * Removes a sticky or announcement topic from the sytaria list and records it as dismissed.
 */
public final class TopicRemoveClickListener implements DialogInterface.OnClickListener {

    public final SytariaFragment fragment;
    /**
     * Held as Object and cast to Topic on click, so it must be a Topic; the same object is removed
     * from stickyTopics by equality.
     */
    public final Object topicItem;

    public TopicRemoveClickListener(SytariaFragment fragment, Object topicItem) {
        this.fragment = fragment;
        this.topicItem = topicItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Topic topic = (Topic) topicItem;
        String id = topic.getId();
        new MarkTopicReadHandler(fragment.activity, fragment.forumStatus).markTopicRead(id, false);

        fragment.stickyTopics.remove(topicItem);
        fragment.announcementDao.save(fragment.forumStatus.getForumId(), topic.getId());

        fragment.populateList(true);
    }
}
