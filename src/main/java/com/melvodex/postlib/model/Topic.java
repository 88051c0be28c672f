/*
 * Holds one topic's data in plain fields behind getters and setters. Beyond that there is little
 * logic: null defaults, parsing one timestamp, and a few derived display values. Setters that take
 * a boxed Boolean or Integer turn null into false or 0, so a field missing from a parsed answer
 * still leaves a defined primitive. Name getters fall back from display name to user name, the
 * reply number leaves out the first post, and the unread mark depends on the login state passed
 * in. The two Spanned fields are transient and must be rebuilt after a serialized copy is read
 * back.
 */
package com.melvodex.postlib.model;

import android.text.Spanned;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * A topic as lists, cards and the thread show it. TopicParser fills it from an engine answer;
 * feed parsers fill the card fields.
 */
public class Topic implements Serializable {

    /** Set on a topic offered as a merge target. */
    public boolean isShowMergeTopic;

    /**
     * Read and written only through getForumName and setForumName;
     * getSytariaNameOrMelvodexForumName reads melvodexForumName and melvodexForum instead.
     */
    private String forumName;

    private String id;
    private String forumId;
    private String melvodexForumId;
    /**
     * Object form of the forum. Its name is used when melvodexForumName is null or empty.
     */
    private MelvodexForum melvodexForum;
    private String title;
    private String prefix;
    private String iconUrl;
    /**
     * authorName is returned by getUsername, and by getRealName when realName is null. It is also
     * the last fallback of getDisplayUsername.
     */
    private String authorId;
    private String authorName;
    /**
     * Preferred by getAuthorDisplayNameOrUserName only when it is neither null nor empty.
     */
    private String authorDisplayName;
    private String lastPosterId;
    private String lastPosterName;
    private String lastPosterDisplayName;
    private String lastReplyAuthorName;
    private String lastReplyShortContent;
    private Date lastReplyTime;
    /**
     * Unix seconds written by setCreateTimestamp; 0 means missing or unparsable.
     */
    private int timeStamp;
    /**
     * Counts posts including the first; getDisplayReplyNumber shows one fewer.
     */
    private int replyCount;
    private int viewCount;
    /**
     * Stays 0 when the answer carries no position, since the setter maps null to 0.
     */
    private int jumpToposition;
    private String postId;
    private String shortContent;
    private String topicImgUrl;
    private TopicPreviewInfoBean preview;
    /**
     * getReplyList and getPostDatas return these list objects themselves, not copies, so changing
     * a returned list changes the topic.
     */
    private ArrayList<TopicReplyInfoBean> replyList;
    private ArrayList<PostData> postDatas;
    private Poll poll;
    /**
     * Set separately from poll, so hasPoll can be true while poll is still null.
     */
    private boolean hasPoll;
    /**
     * Raw unread flag; getNewPost(ForumStatus) applies the login check on top of it.
     */
    private boolean newPost;
    private boolean subscribe;
    /**
     * Permission flags. Each is false unless its setter receives Boolean.TRUE.
     */
    private boolean canSubscribe;
    private boolean canStick;
    private boolean canDelete;
    private boolean canApprove;
    private boolean canRename;
    private boolean canClose;
    private boolean canBan;
    private boolean canMove;
    private boolean canMerge;
    private boolean canReply;
    private boolean canUpload;
    private boolean canReport;
    /**
     * State flags, with the same null-to-false rule as the permission flags.
     */
    private boolean deleted;
    private boolean approved;
    private boolean ban;
    private boolean moved;
    private boolean merged;
    private boolean closed;
    private boolean sticked;
    private boolean ann;
    private boolean redirect;
    private boolean liteMode;
    private String feedType;
    /**
     * 0 both when unset and when the card type really is 0; the two cases cannot be told apart.
     */
    private int cardType;
    private int cardPosition;
    private String trackEventName;
    /**
     * feedTopic and homeCard are the two flags shouldHideSytaria reads; the user and forum feed
     * flags do not affect it.
     */
    private boolean feedTopic;
    private boolean userFeedTopic;
    private boolean forumFeedTopic;
    private boolean homeCard;
    private boolean homeUnreadTab;
    private boolean homeSubscribeTab;
    private boolean sytaRiaCard;
    private boolean sytariaEvent;
    private boolean postSearchCard;
    private boolean searchTagCard;
    private boolean auto;
    private String tag;
    private String tagDisplay;
    private String keyword;
    /**
     * When non-null, it overrides every author-name fallback in getDisplayUsername, even if it is
     * empty.
     */
    private String displayUsername;
    /**
     * Replaces authorName in getRealName only when non-null; an empty value is returned as is.
     */
    private String realName;
    private String melvodexForumName;
    private String forumLogoUrl;
    private String forumVersion;
    private int ttAuid;
    private String ttUserName;
    private String followUserId;
    private String followUserName;
    private String followUserAvatar;
    private int thumbCount;
    private int thumbType;
    private boolean thumbUp;
    /**
     * Transient because Java serialization skips these fields; a deserialized topic has both set
     * to null until a view sets them again.
     */
    private transient Spanned textSpanned;
    private transient Spanned headerTitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getMelvodexForumId() {
        return melvodexForumId;
    }

    public void setMelvodexForumId(String melvodexForumId) {
        this.melvodexForumId = melvodexForumId;
    }

    public MelvodexForum getMelvodexForum() {
        return melvodexForum;
    }

    public void setMelvodexForum(MelvodexForum melvodexForum) {
        this.melvodexForum = melvodexForum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorDisplayName() {
        return authorDisplayName;
    }

    public void setAuthorDisplayName(String authorDisplayName) {
        this.authorDisplayName = authorDisplayName;
    }

    public String getLastPosterId() {
        return lastPosterId;
    }

    public String getLastPosterName() {
        return lastPosterName;
    }

    public void setLastPosterName(String lastPosterName) {
        this.lastPosterName = lastPosterName;
    }

    public String getLastPosterDisplayName() {
        return lastPosterDisplayName;
    }

    public void setLastPosterDisplayName(String lastPosterDisplayName) {
        this.lastPosterDisplayName = lastPosterDisplayName;
    }

    public String getLastReplyAuthorName() {
        return lastReplyAuthorName;
    }

    public String getLastReplyShortContent() {
        return lastReplyShortContent;
    }

    public Date getLastReplyTime() {
        return lastReplyTime;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        // Unboxing a null Integer would throw NullPointerException, so null becomes 0 first. The
        // other Integer setters follow the same rule.
        this.replyCount = replyCount == null ? 0 : replyCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    /** The position of the post the thread opens at (1 for the first). */
    public int getJumpToposition() {
        return jumpToposition;
    }

    public void setJumpToposition(Integer jumpToposition) {
        this.jumpToposition = jumpToposition == null ? 0 : jumpToposition;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getShortContent() {
        return shortContent;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    public String getTopicImgUrl() {
        return topicImgUrl;
    }

    public void setTopicImgUrl(String topicImgUrl) {
        this.topicImgUrl = topicImgUrl;
    }

    public TopicPreviewInfoBean getPreview() {
        return preview;
    }

    public void setPreview(TopicPreviewInfoBean preview) {
        this.preview = preview;
    }

    public ArrayList<TopicReplyInfoBean> getReplyList() {
        return replyList;
    }

    public ArrayList<PostData> getPostDatas() {
        return postDatas;
    }

    public void setPostDatas(ArrayList<PostData> postDatas) {
        this.postDatas = postDatas;
    }

    public Poll getPoll() {
        return poll;
    }

    public void setPoll(Poll poll) {
        this.poll = poll;
    }

    public boolean isHasPoll() {
        return hasPoll;
    }

    public void setHasPoll(Boolean hasPoll) {
        // Boolean.TRUE.equals gives false for both null and false without unboxing. Every Boolean
        // setter here uses it.
        this.hasPoll = Boolean.TRUE.equals(hasPoll);
    }

    public boolean getNewPost() {
        return newPost;
    }

    public void setNewPost(Boolean newPost) {
        this.newPost = Boolean.TRUE.equals(newPost);
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Boolean subscribe) {
        this.subscribe = Boolean.TRUE.equals(subscribe);
    }

    public void setCanSubscribe(Boolean canSubscribe) {
        this.canSubscribe = Boolean.TRUE.equals(canSubscribe);
    }

    public boolean isCanStick() {
        return canStick;
    }

    public void setCanStick(Boolean canStick) {
        this.canStick = Boolean.TRUE.equals(canStick);
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = Boolean.TRUE.equals(canDelete);
    }

    public boolean isCanApprove() {
        return canApprove;
    }

    public void setCanApprove(Boolean canApprove) {
        this.canApprove = Boolean.TRUE.equals(canApprove);
    }

    public boolean isCanRename() {
        return canRename;
    }

    public void setCanRename(Boolean canRename) {
        this.canRename = Boolean.TRUE.equals(canRename);
    }

    public boolean isCanClose() {
        return canClose;
    }

    public void setCanClose(Boolean canClose) {
        this.canClose = Boolean.TRUE.equals(canClose);
    }

    public boolean isCanBan() {
        return canBan;
    }

    public void setCanBan(Boolean canBan) {
        this.canBan = Boolean.TRUE.equals(canBan);
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setCanMove(Boolean canMove) {
        this.canMove = Boolean.TRUE.equals(canMove);
    }

    public boolean isCanMerge() {
        return canMerge;
    }

    public void setCanMerge(Boolean canMerge) {
        this.canMerge = Boolean.TRUE.equals(canMerge);
    }

    public boolean isCanReply() {
        return canReply;
    }

    public void setCanReply(Boolean canReply) {
        this.canReply = Boolean.TRUE.equals(canReply);
    }

    public boolean isCanUpload() {
        return canUpload;
    }

    public void setCanUpload(Boolean canUpload) {
        this.canUpload = Boolean.TRUE.equals(canUpload);
    }

    public boolean isCanReport() {
        return canReport;
    }

    public void setCanReport(Boolean canReport) {
        this.canReport = Boolean.TRUE.equals(canReport);
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = Boolean.TRUE.equals(deleted);
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = Boolean.TRUE.equals(approved);
    }

    public boolean isBan() {
        return ban;
    }

    public void setBan(Boolean ban) {
        this.ban = Boolean.TRUE.equals(ban);
    }

    public void setMoved(Boolean moved) {
        this.moved = Boolean.TRUE.equals(moved);
    }

    public void setMerged(Boolean merged) {
        this.merged = Boolean.TRUE.equals(merged);
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = Boolean.TRUE.equals(closed);
    }

    public boolean isSticked() {
        return sticked;
    }

    public void setSticked(Boolean sticked) {
        this.sticked = Boolean.TRUE.equals(sticked);
    }

    public boolean isAnn() {
        return ann;
    }

    public void setAnn(Boolean ann) {
        this.ann = Boolean.TRUE.equals(ann);
    }

    public boolean isRedirect() {
        return redirect;
    }

    public boolean isLiteMode() {
        return liteMode;
    }

    public void setLiteMode(Boolean liteMode) {
        this.liteMode = Boolean.TRUE.equals(liteMode);
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType == null ? 0 : cardType;
    }

    public void setCardPosition(Integer cardPosition) {
        this.cardPosition = cardPosition == null ? 0 : cardPosition;
    }

    public void setTrackEventName(String trackEventName) {
        this.trackEventName = trackEventName;
    }

    public boolean isFeedTopic() {
        return feedTopic;
    }

    public void setFeedTopic(Boolean feedTopic) {
        this.feedTopic = Boolean.TRUE.equals(feedTopic);
    }

    public boolean isUserFeedTopic() {
        return userFeedTopic;
    }

    public void setUserFeedTopic(Boolean userFeedTopic) {
        this.userFeedTopic = Boolean.TRUE.equals(userFeedTopic);
    }

    public boolean isForumFeedTopic() {
        return forumFeedTopic;
    }

    public void setForumFeedTopic(Boolean forumFeedTopic) {
        this.forumFeedTopic = Boolean.TRUE.equals(forumFeedTopic);
    }

    public boolean isHomeCard() {
        return homeCard;
    }

    public void setHomeCard(Boolean homeCard) {
        this.homeCard = Boolean.TRUE.equals(homeCard);
    }

    public boolean isHomeUnreadTab() {
        return homeUnreadTab;
    }

    public void setHomeUnreadTab(Boolean homeUnreadTab) {
        this.homeUnreadTab = Boolean.TRUE.equals(homeUnreadTab);
    }

    public boolean isHomeSubscribeTab() {
        return homeSubscribeTab;
    }

    public void setHomeSubscribeTab(Boolean homeSubscribeTab) {
        this.homeSubscribeTab = Boolean.TRUE.equals(homeSubscribeTab);
    }

    public boolean isSytaRiaCard() {
        return sytaRiaCard;
    }

    public void setSytaRiaCard(Boolean sytaRiaCard) {
        this.sytaRiaCard = Boolean.TRUE.equals(sytaRiaCard);
    }

    public void setSytariaEvent(Boolean sytariaEvent) {
        this.sytariaEvent = Boolean.TRUE.equals(sytariaEvent);
    }

    public boolean isPostSearchCard() {
        return postSearchCard;
    }

    /** A card of a tag search (the feed logs no avatar tap for it). */
    public boolean isSearchTagCard() {
        return searchTagCard;
    }

    public boolean isAuto() {
        return auto;
    }

    public String getTag() {
        return tag;
    }

    public String getTagDisplay() {
        return tagDisplay;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getDisplayUsername() {
        // the topic parsers keep the author's display name as authorDisplayName
        return displayUsername != null ? displayUsername : getAuthorDisplayNameOrUserName();
    }

    public void setDisplayUsername(String displayUsername) {
        this.displayUsername = displayUsername;
    }

    /** The author's user name (as the ban entries name the member), unless set otherwise. */
    public String getRealName() {
        return realName != null ? realName : authorName;
    }

    public String getMelvodexForumName() {
        return melvodexForumName;
    }

    public void setMelvodexForumName(String melvodexForumName) {
        this.melvodexForumName = melvodexForumName;
    }

    public void setForumLogoUrl(String forumLogoUrl) {
        this.forumLogoUrl = forumLogoUrl;
    }

    public String getForumLogoUrl() {
        return forumLogoUrl;
    }

    public String getForumVersion() {
        return forumVersion;
    }

    public int getTtAuid() {
        return ttAuid;
    }

    public String getTtUserName() {
        return ttUserName;
    }

    public String getFollowUserId() {
        return followUserId;
    }

    public String getFollowUserName() {
        return followUserName;
    }

    public String getFollowUserAvatar() {
        return followUserAvatar;
    }

    public int getThumbCount() {
        return thumbCount;
    }

    public void setThumbCount(Integer thumbCount) {
        this.thumbCount = thumbCount == null ? 0 : thumbCount;
    }

    public int getThumbType() {
        return thumbType;
    }

    public void setThumbType(Integer thumbType) {
        this.thumbType = thumbType == null ? 0 : thumbType;
    }

    public boolean isThumbUp() {
        return thumbUp;
    }

    public Spanned getTextSpanned() {
        return textSpanned;
    }

    public void setTextSpanned(Spanned textSpanned) {
        this.textSpanned = textSpanned;
    }

    public Spanned getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(Spanned headerTitle) {
        this.headerTitle = headerTitle;
    }

    /** The engine sends the post time as unix seconds (as a string). */
    public void setCreateTimestamp(String timestamp) {
        try {
            // Null or empty gives 0 without parsing, and surrounding spaces are trimmed, so "
            // 12345 " gives 12345. "   " passes the empty check, trims to "", fails to parse and
            // also ends as 0.
            this.timeStamp = timestamp == null || timestamp.isEmpty() ? 0 : Integer.parseInt(timestamp.trim());
        } catch (NumberFormatException e) {
            // Text that is not a number, or a number above Integer.MAX_VALUE, leaves 0 instead of
            // throwing.
            this.timeStamp = 0;
        }
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    /** The author's user name. */
    public String getUsername() {
        return authorName;
    }

    /** Unread marks only mean something to a logged-in user. */
    public boolean getNewPost(ForumStatus forumStatus) {
        // Returns false for a null status or a logged-out user, even when newPost is true.
        return forumStatus != null && forumStatus.isLogin() && newPost;
    }

    public String getAuthorDisplayNameOrUserName() {
        // A null or empty display name falls back to the user name, which may itself be null.
        return authorDisplayName == null || authorDisplayName.isEmpty() ? authorName : authorDisplayName;
    }

    public String getSytariaNameOrMelvodexForumName() {
        // A non-empty melvodexForumName wins. Otherwise the forum object's name is used, or ""
        // when there is no forum object.
        if (melvodexForumName != null && !melvodexForumName.isEmpty()) return melvodexForumName;
        return melvodexForum == null ? "" : melvodexForum.getName();
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount == null ? 0 : viewCount;
    }

    public int getDisplayViewNumber() {
        // Returns viewCount unchanged.
        return viewCount;
    }

    /** The first post is not a reply. */
    public int getDisplayReplyNumber() {
        // For example, 5 gives 4, and 0 or a negative count gives 0, so the result is never
        // negative.
        return replyCount > 0 ? replyCount - 1 : 0;
    }

    /** Cards opened inside one forum need not name that forum. */
    public boolean shouldHideSytaria() {
        // True only when the topic is neither a feed topic nor a home card.
        return !feedTopic && !homeCard;
    }
}
