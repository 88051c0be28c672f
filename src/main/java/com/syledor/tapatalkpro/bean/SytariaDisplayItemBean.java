/*
 * Holds one topic shown inside a grouped notification: the topic's id and title and its author's
 * avatar, name and id. NotificationData keeps a list of these in displayItemList, one per topic,
 * and plain getters and setters are all this class has.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

/**
 * One topic of a grouped notification (new posts in a subscribed subforum).
 */
public class SytariaDisplayItemBean implements Serializable {

    private String topicId;
    private String topicTitle;
    private String authorAvatar;
    private String authorName;
    /**
     * The author id is kept as text, like topicId, with no numeric conversion.
     */
    private String authorId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }
}
