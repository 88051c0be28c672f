/*
 * Holds one conversation member: user id, user name, avatar URL and online state, the values that
 * fill the participant map of a conversation.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

/**
 * A member taking part in a conversation.
 */
public class Participant implements Serializable {

    private String userId;
    private String userName;
    private String icon_url;
    private boolean online;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    /**
     * Takes a boxed Boolean. A null or FALSE value stores false.
     */
    public void setOnline(Boolean online) {
        this.online = Boolean.TRUE.equals(online);
    }

}
