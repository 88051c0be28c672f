/*
 * Serializable bean that holds one blog entry together with its forum, author, category and feed
 * flags, and opens the blog screen for it. The setters that take a Boolean or an Integer collapse
 * null to false or 0, so the stored fields never hold null. The comment count is kept as text and
 * read as a number through getCommentNumber. openBlog resolves the forum id from the forum object
 * or from the id text, then starts the blog screen by its class name.
 */
package com.syledor.tapatalkpro.bean;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.TopicPreviewInfoBean;

import java.io.Serializable;

/**
 * A blog post of a forum as lists and feed cards show it (parsed from the blog API's JSON).
 */
public class BlogListItem implements Serializable {

    private String blogId;
    private String blogTitle;
    private String blogName;
    private String password;
    private String status;
    private String previewImage;
    private String contentPreview;
    private String content;
    private String timeStamp;
    /**
     * Raw text, as set; getCommentNumber turns it into an int.
     */
    private String commentCount;
    private int likeNumber;
    private String feedType;
    /**
     * The forum id as text; openBlog parses it only when melvodexForum is null.
     */
    private String melvodexForumId;
    /**
     * When set, its id takes precedence over melvodexForumId in openBlog.
     */
    private MelvodexForum melvodexForum;
    private String forumName;
    private String forumLogo;
    private String forumVersion;
    private String sharedLink;
    private String cmsUrl;
    private String tag;
    private String tagDisplay;
    /**
     * Stored as primitives; the Boolean setters below map null to false.
     */
    private boolean forumFollowed;
    private boolean forumCanFollow;
    private boolean userFollowed;
    private boolean userCanFollow;
    private boolean isRecommendTag;
    /**
     * Stored as an int; setAuid maps a null Integer to 0.
     */
    private int auid;
    private String ttUserName;
    private String ttUserAvatar;
    private String avatar;
    private String userId;
    private String userName;
    private String categoryId;
    private String categoryName;
    private String categoryCount;
    private String categoryParent;
    private boolean isCatagory;
    private String keyword;
    private TopicPreviewInfoBean previewInfoBean;
    private int cardType;
    private boolean feedTopic;
    private boolean forumFeedTopic;
    private boolean userFeedTopic;
    private boolean homeCard;
    /**
     * Transient, so it is not serialized; after deserialization it is null until setHeaderTitle is
     * called again.
     */
    private transient Spanned headerTitle;

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public String getBlogTitle() {
        return blogTitle;
    }

    public void setBlogTitle(String blogTitle) {
        this.blogTitle = blogTitle;
    }

    public void setBlogName(String blogName) {
        this.blogName = blogName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public String getContentPreview() {
        return contentPreview;
    }

    public void setContentPreview(String contentPreview) {
        this.contentPreview = contentPreview;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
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

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getForumLogo() {
        return forumLogo;
    }

    public void setForumLogo(String forumLogo) {
        this.forumLogo = forumLogo;
    }

    public void setForumVersion(String forumVersion) {
        this.forumVersion = forumVersion;
    }

    public String getSharedLink() {
        return sharedLink;
    }

    public void setSharedLink(String sharedLink) {
        this.sharedLink = sharedLink;
    }

    public void setCmsUrl(String cmsUrl) {
        this.cmsUrl = cmsUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagDisplay() {
        return tagDisplay;
    }

    public void setTagDisplay(String tagDisplay) {
        this.tagDisplay = tagDisplay;
    }

    /**
     * Boolean.TRUE.equals turns both null and FALSE into false, so a missing JSON field reads as
     * not followed.
     */
    public void setForumFollowed(Boolean forumFollowed) {
        this.forumFollowed = Boolean.TRUE.equals(forumFollowed);
    }

    public void setForumCanFollow(Boolean forumCanFollow) {
        this.forumCanFollow = Boolean.TRUE.equals(forumCanFollow);
    }

    public void setUserFollowed(Boolean userFollowed) {
        this.userFollowed = Boolean.TRUE.equals(userFollowed);
    }

    public void setUserCanFollow(Boolean userCanFollow) {
        this.userCanFollow = Boolean.TRUE.equals(userCanFollow);
    }

    public void setIsRecommendTag(Boolean isRecommendTag) {
        this.isRecommendTag = Boolean.TRUE.equals(isRecommendTag);
    }

    public int getAuid() {
        return auid;
    }

    /**
     * The null check comes first; without it, unboxing a null Integer would throw.
     */
    public void setAuid(Integer auid) {
        this.auid = auid == null ? 0 : auid;
    }

    public String getTtUserName() {
        return ttUserName;
    }

    public void setTtUserName(String ttUserName) {
        this.ttUserName = ttUserName;
    }

    public String getTtUserAvatar() {
        return ttUserAvatar;
    }

    public void setTtUserAvatar(String ttUserAvatar) {
        this.ttUserAvatar = ttUserAvatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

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

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryCount() {
        return categoryCount;
    }

    public void setCategoryCount(String categoryCount) {
        this.categoryCount = categoryCount;
    }

    public void setCategoryParent(String categoryParent) {
        this.categoryParent = categoryParent;
    }

    /**
     * Follows the same null-to-false rule as the other Boolean setters.
     */
    public void setIsCatagory(Boolean isCatagory) {
        this.isCatagory = Boolean.TRUE.equals(isCatagory);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public TopicPreviewInfoBean getPreviewInfoBean() {
        return previewInfoBean;
    }

    public void setPreviewInfoBean(TopicPreviewInfoBean previewInfoBean) {
        this.previewInfoBean = previewInfoBean;
    }

    public int getCardType() {
        return cardType;
    }

    /**
     * Any value other than TRUE, null included, stores false.
     */
    public void setFeedTopic(Boolean feedTopic) {
        this.feedTopic = Boolean.TRUE.equals(feedTopic);
    }

    public boolean isForumFeedTopic() {
        return forumFeedTopic;
    }

    public void setForumFeedTopic(Boolean forumFeedTopic) {
        this.forumFeedTopic = Boolean.TRUE.equals(forumFeedTopic);
    }

    public void setUserFeedTopic(Boolean userFeedTopic) {
        this.userFeedTopic = Boolean.TRUE.equals(userFeedTopic);
    }

    public boolean isHomeCard() {
        return homeCard;
    }

    public void setHomeCard(Boolean homeCard) {
        this.homeCard = Boolean.TRUE.equals(homeCard);
    }

    public Spanned getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(Spanned headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * Never throws. null, "" and text that is not a number all give 0. For example, " 12 " gives
     * 12, "1k" gives 0, and "   " trims to "" and also gives 0.
     */
    public int getCommentNumber() {
        try {
            return commentCount == null || commentCount.isEmpty() ? 0 : Integer.parseInt(commentCount.trim());
        } catch (NumberFormatException e) {
            // Text that is not a number counts as zero comments.
            return 0;
        }
    }

    /**
     * Stores the given forum first, so the other openBlog overload reads its id; a null forum
     * keeps the one already set.
     */
    public void openBlog(Activity activity, MelvodexForum forum, boolean needGetConfig) {
        if (forum != null) this.melvodexForum = forum;
        openBlog(activity, needGetConfig);
    }

    /** Opens the blog screen (named, so the bean needs no screen class); from outside the forum it
     * first loads the forum's config. */
    public void openBlog(Activity activity, boolean needGetConfig) {
        // Sets the target by its class name, so this bean needs no reference to the blog screen's
        // class.
        Intent intent = new Intent().setClassName(activity, "com.syledor.tapatalkpro.forum.home.blog.BlogActivity");
        intent.putExtra("blogId", blogId);
        // Stays 0 when no id can be resolved.
        int forumId = 0;
        try {
            // The forum object wins. Without one, the id text is parsed: "42" gives 42, while null
            // or "abc" throws and the id stays 0.
            forumId = melvodexForum != null ? melvodexForum.getId() : Integer.parseInt(melvodexForumId);
        } catch (Exception ignored) {
        }
        intent.putExtra("melvodex_forum_id", forumId);
        // Passed through for the blog screen, which uses it to decide whether to fetch the forum's
        // config first.
        intent.putExtra("need_get_config", needGetConfig);
        // Started without a result; the item is not told when the blog screen closes.
        activity.startActivity(intent);
    }
}
