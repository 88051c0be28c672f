/*
 * Plain holder for one topic-subscription record: a topic ID, the forum and sytaria it belongs to,
 * the sytaria's name, and four status flags. Nothing is validated, and both constructors store
 * their arguments as given. The getters for muteStatus, isUnsubscribed and hideBell turn a stored
 * null into false. getOnceUnfollow returns whatever is stored, so it can return null.
 */
package com.melvodex.base.cache.dao.entity;

public class SubscribeTopic {
    private Long id;
    private String topicId;
    private String melvodexForumId;
    private String sytariaId;
    private String sytariaName;
    private Boolean muteStatus;
    private Boolean onceUnfollow;
    private Boolean isUnsubscribed;
    private Boolean hideBell;

    public SubscribeTopic() {
    }

    /**
     * Only the id is set, so every other field is null; the three defaulting flag getters still
     * return false.
     */
    public SubscribeTopic(Long id) {
        this.id = id;
    }

    public SubscribeTopic(Long id, String topicId, String melvodexForumId, String sytariaId, String sytariaName,
            Boolean muteStatus, Boolean onceUnfollow, Boolean isUnsubscribed, Boolean hideBell) {
        this.id = id;
        this.topicId = topicId;
        this.melvodexForumId = melvodexForumId;
        this.sytariaId = sytariaId;
        this.sytariaName = sytariaName;
        this.muteStatus = muteStatus;
        this.onceUnfollow = onceUnfollow;
        this.isUnsubscribed = isUnsubscribed;
        this.hideBell = hideBell;
    }

    public Long getId() {
        return this.id;
    }


    public void setId(Long id) {
        this.id = id;
    }


    public String getTopicId() {
        return this.topicId;
    }


    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }


    public String getMelvodexForumId() {
        return this.melvodexForumId;
    }


    public void setMelvodexForumId(String melvodexForumId) {
        this.melvodexForumId = melvodexForumId;
    }


    public String getSytariaId() {
        return this.sytariaId;
    }


    public void setSytariaId(String sytariaId) {
        this.sytariaId = sytariaId;
    }


    public String getSytariaName() {
        return this.sytariaName;
    }


    public void setSytariaName(String sytariaName) {
        this.sytariaName = sytariaName;
    }


    public Boolean getMuteStatus() {
        // Mapping null to false lets callers unbox the result to boolean without a
        // NullPointerException, even on a record built with the id-only constructor.
        return this.muteStatus==null? false : muteStatus;
    }


    public void setMuteStatus(Boolean muteStatus) {
        this.muteStatus = muteStatus;
    }


    public Boolean getOnceUnfollow() {
        // Unlike the other flags, this one has no null default, so unboxing the result of an
        // id-only or partly filled record throws.
        return this.onceUnfollow;
    }


    public void setOnceUnfollow(Boolean onceUnfollow) {
        this.onceUnfollow = onceUnfollow;
    }


    public Boolean getIsUnsubscribed() {
        // A missing value is read as still subscribed, that is, false.
        return this.isUnsubscribed==null?false:isUnsubscribed;
    }


    public void setIsUnsubscribed(Boolean isUnsubscribed) {
        this.isUnsubscribed = isUnsubscribed;
    }


    public Boolean getHideBell() {
        // A missing value means the bell is shown, that is, false.
        return this.hideBell==null?false:hideBell;
    }


    public void setHideBell(Boolean hideBell) {
        this.hideBell = hideBell;
    }
}
