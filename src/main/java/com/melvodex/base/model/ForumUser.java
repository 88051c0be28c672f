/*
 * Serializable profile of a forum user: names, description, icon url, activity and registration
 * dates, online state, post count, ban flags and per-user extra fields. It is a plain holder
 * filled through setters with no custom serialization, so default Java serialization writes every
 * instance field, including the custom field maps and editFields. Equality is by display name.
 */
package com.melvodex.base.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ForumUser implements Serializable {
    private static final long serialVersionUID = 2209229545261179365L;

    private String name;
    private String currentActivity;
    private String description;
    /**
     * May stay null; getDisplayName then falls back to name.
     */
    private String displayName;
    private String displayText;
    private String id;
    private String iconUrl;
    /**
     * The setters store, and the getters return, the same Date instances, so changing one outside
     * this object changes this user.
     */
    private Date lastActivity;
    private Date regTime;
    private boolean online;
    private int postCount;
    private boolean canBan;
    private boolean isBan;
    private boolean isIgnoreUser;
    private String topicId;
    /**
     * Each map is one extra profile field as string pairs. The list starts empty, and
     * getCustomField hands out this same list, so changes made by callers affect the user.
     */
    private ArrayList<HashMap<String, String>> customField = new ArrayList<HashMap<String, String>>();
    /**
     * Defaults to "normal" until setUserIdentity replaces it.
     */
    private String userIdentity = "normal";
    /**
     * Public and never initialised here, so it is null until assigned.
     */
    public ArrayList<CustomRegisterField> editFields;

    /**
     * Appends without checking for duplicates or null.
     */
    public void AddCustomField(HashMap<String, String> field)
    {
        this.customField.add(field);
    }

    /**
     * Compares the raw displayName field rather than getDisplayName. It returns false whenever the
     * argument's displayName is null, even if both names match.
     */
    @Override 
    public boolean equals(Object o) {
        if(o instanceof ForumUser) {
            ForumUser type = (ForumUser) o;
            if(type.displayName != null && type.displayName.equals(displayName)) return true;
           
        }
        return false;
    }
    
    public String getCurrentActivity() {
        return currentActivity;
    }

    public ArrayList<HashMap<String, String>> getCustomField() {
        return customField;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        // For example, name "sam" with no display name set returns "sam"; if both are null it
        // returns null.
        return displayName == null ? name : displayName;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public Date getLastActivity() {
        return lastActivity;
    }

    public String getName() {
        return name;
    }

    public int getPostCount() {
        return postCount;
    }

    public Date getRegTime() {
        return regTime;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public boolean isBan() {
        return isBan;
    }

    public boolean isCanBan() {
        return canBan;
    }

    public boolean isIgnoreUser() {
        return isIgnoreUser;
    }

    public boolean isOnline() {
        return online;
    }

    public void setBan(boolean isBan) {
        this.isBan = isBan;
    }

    public void setCanBan(boolean canBan) {
        this.canBan = canBan;
    }

    public void setCurrentActivity(String currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIgnoreUser(boolean ignoreUser) {
        this.isIgnoreUser = ignoreUser;
    }

    public void setLastActivity(Date lastActivity) {
        this.lastActivity = lastActivity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }
    
    public void setRegTime(Date regTime) {
        this.regTime = regTime;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }
}
