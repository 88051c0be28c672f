/*
 * Carries one notification from the account's list: its type and subtype, text, the forum and feed
 * it points at, the users and topics involved, counters, and flags. The static type sets let
 * callers decide the tab for an entry by testing set membership on notificationType. Setters that
 * take boxed Integer or Boolean turn null into 0 or false, so the primitive fields always keep a
 * defined value when a JSON key is missing.
 */
package com.syledor.tapatalkpro.bean;

import android.text.Spanned;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * One notification of the account's notification list. The type sets say in which tab a type
 * is shown: messages, "you" (what others did to the user's posts), subscriptions, follows.
 */
public class NotificationData implements Serializable {

    /**
     * Membership is tested with HashSet.contains on the exact type string, so matching is
     * case-sensitive. For example, "PM" is not treated as "pm".
     */
    public static final Set<String> MESSAGE_TYPE_SET = new HashSet<>(Arrays.asList("pm", "mypm", "conv", "conv_invite"));
    /**
     * Covers actions on the user's own content, moderation queues and awards. A type found in none
     * of the four sets belongs to no tab through these sets.
     */
    public static final Set<String> YOU_TYPE_SET = new HashSet<>(Arrays.asList("tag", "like", "quote", "thank",
            "pending_post", "pending_user", "pending_topic", "new_user", "activation", "award", "task_finish"));
    public static final Set<String> SUBSCRIPTION_TYPE_SET = new HashSet<>(Arrays.asList("sub", "newtopic", "blog",
            "follows_topic", "mytopic", "mypost"));
    /**
     * A one-element set, kept as a set so that callers can test every tab the same way.
     */
    public static final Set<String> FOLLOW_TYPE_SET = new HashSet<>(Arrays.asList("follow"));
    /** Award kinds a push may name. */
    public static final Set<String> AWARD_SUBTYPE_WHITELIST = new HashSet<>(Arrays.asList("vip_award",
            "emotion_gold_award", "emotion_silver_award", "participated_award", "generic_award", "emotion_diamond_award"));

    private String id;
    private String notificationType;
    /**
     * Refines notificationType. For award notifications, AWARD_SUBTYPE_WHITELIST lists the
     * accepted values.
     */
    private String subType;
    private String title;
    private String content;
    private String msg;
    /**
     * The formatted form of the text. It is set separately, so changing content does not update
     * it.
     */
    private Spanned contentSpanned;
    private String forumId;
    private String forumName;
    /**
     * The full forum object, kept next to forumId and forumName. The setters do not keep these
     * fields in step with each other.
     */
    private MelvodexForum melvodexForum;
    private String sytaRiaId;
    private String sytaRiaName;
    private String feedId;
    private String postId;
    private String fuid;
    private String userName;
    /**
     * Lists the users behind a grouped notification. The field stays null until setUserList is
     * called, because it has no initial value.
     */
    private ArrayList<UserInfo> userList;
    /**
     * Holds the topics of a grouped notification, one entry per topic. It is null until set.
     */
    private ArrayList<SytariaDisplayItemBean> displayItemList;
    private String time;
    /**
     * Filled through setGroup, which maps a missing value to 0.
     */
    private int group;
    private int authorCount;
    /**
     * The token and air-drop counts default to 0 when their setters receive null.
     */
    private int tokenCount;
    private String tokenType;
    private int airDropCount;
    /**
     * The three flags below start false. Their Boolean setters keep them false for null.
     */
    private boolean unread;
    private boolean isNewItem;
    private boolean showBadgeNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Spanned getContentSpanned() {
        return contentSpanned;
    }

    public void setContentSpanned(Spanned contentSpanned) {
        this.contentSpanned = contentSpanned;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public MelvodexForum getMelvodexForum() {
        return melvodexForum;
    }

    public void setMelvodexForum(MelvodexForum melvodexForum) {
        this.melvodexForum = melvodexForum;
    }

    public String getSytaRiaId() {
        return sytaRiaId;
    }

    public void setSytaRiaId(String sytaRiaId) {
        this.sytaRiaId = sytaRiaId;
    }

    public String getSytaRiaName() {
        return sytaRiaName;
    }

    public void setSytaRiaName(String sytaRiaName) {
        this.sytaRiaName = sytaRiaName;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFuid() {
        return fuid;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public ArrayList<UserInfo> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<UserInfo> userList) {
        this.userList = userList;
    }

    public ArrayList<SytariaDisplayItemBean> getDisplayItemList() {
        return displayItemList;
    }

    public void setDisplayItemList(ArrayList<SytariaDisplayItemBean> displayItemList) {
        this.displayItemList = displayItemList;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getGroup() {
        return group;
    }

    /**
     * Unboxes only after the null check. For example, setGroup(null) stores 0 and setGroup(3)
     * stores 3, where a direct unboxing of null would throw.
     */
    public void setGroup(Integer group) {
        this.group = group == null ? 0 : group;
    }

    public int getAuthorCount() {
        return authorCount;
    }

    public void setAuthorCount(Integer authorCount) {
        this.authorCount = authorCount == null ? 0 : authorCount;
    }

    public int getTokenCount() {
        return tokenCount;
    }

    public void setTokenCount(Integer tokenCount) {
        this.tokenCount = tokenCount == null ? 0 : tokenCount;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public int getAirDropCount() {
        return airDropCount;
    }

    public void setAirDropCount(Integer airDropCount) {
        this.airDropCount = airDropCount == null ? 0 : airDropCount;
    }

    public boolean isUnread() {
        return unread;
    }

    /**
     * Boolean.TRUE.equals gives true only for TRUE. Both null and FALSE store false.
     */
    public void setUnread(Boolean unread) {
        this.unread = Boolean.TRUE.equals(unread);
    }

    /**
     * Here the setter carries the "Is" prefix but the getter isNewItem does not. Both work on the
     * same field.
     */
    public void setIsNewItem(Boolean isNewItem) {
        this.isNewItem = Boolean.TRUE.equals(isNewItem);
    }

    /**
     * Writes the badge flag, using the same null-to-false rule as the other flags.
     */
    public void setShowBadgeNumber(Boolean showBadgeNumber) {
        this.showBadgeNumber = Boolean.TRUE.equals(showBadgeNumber);
    }

    public boolean isNewItem() {
        return isNewItem;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
