/*
 * Wraps one directory forum around its stored row and the user's account row, so reads and writes
 * go straight to those rows. The forum row is never null, while the account row is created on the
 * first write that needs it, and its getters give null, 0 or "" until then. A session-only
 * password can override the stored, encoded one. Followed topics go through the shared
 * subscribe-topic service, keyed by this forum's id. copyProperties shares another copy's row
 * objects instead of duplicating them.
 */
package com.melvodex.base.model;

import com.melvodex.base.cache.dao.entity.ForumAccount;
import com.melvodex.base.cache.dao.entity.TkForum;
import com.melvodex.base.cache.dao.entity.TkForumAd;

import java.io.Serializable;
import java.net.URI;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.SubscribeTopic;

import java.util.ArrayList;
import java.util.List;

import app.forum.model.ForumListItem;

/**
 * A forum of the directory as the app keeps it: the stored forum row (TkForum), the user's
 * account on it (ForumAccount, may be absent for a guest) and its ad slots. Getters read those
 * rows, so what TkForumDaoHelper stores is what the rest of the app sees.
 */
public class MelvodexForum implements Serializable, ForumListItem {

    /** Ads of the topic list and of the thread, once loaded for this forum. */
    public List<TkForumAd> mForumTopicAdList;
    public List<TkForumAd> mTkForumTopicDetailAdList;

    /**
     * Never null: both constructors put an empty row in place of null.
     */
    private TkForum tkForum;
    /**
     * May be null. Setters reach it through account(), which creates it; getters check for null
     * themselves.
     */
    private ForumAccount forumAccount;
    private List<TkForumAd> forumAdList;
    /**
     * Only stored here and carried over by copyProperties.
     */
    private boolean localCreatedForum;
    /**
     * Session password that getPassword prefers over the stored one. setUnEncodePassword and
     * setDataLeaved clear it.
     */
    private String rawPassword;

    public MelvodexForum() {
        // An empty forum row with no account and no ads.
        this(new TkForum(), null, null);
    }

    public MelvodexForum(TkForum tkForum, ForumAccount forumAccount, List<TkForumAd> ads) {
        this.tkForum = tkForum == null ? new TkForum() : tkForum;
        this.forumAccount = forumAccount;
        // A null ad list becomes an empty one. setForumAdList can still store null later.
        this.forumAdList = ads == null ? new ArrayList<TkForumAd>() : ads;
    }

    public TkForum getTkForum() {
        return tkForum;
    }

    public ForumAccount getForumAccount() {
        return forumAccount;
    }

    public void setForumAccount(ForumAccount forumAccount) {
        this.forumAccount = forumAccount;
    }

    public void setForumAdList(List<TkForumAd> forumAdList) {
        this.forumAdList = forumAdList;
    }

    public List<TkForumAd> getForumAdList() {
        return forumAdList;
    }

    /** The account row, made on first write. */
    private ForumAccount account() {
        // The new row takes this forum's id, so getId must already be right. A later setId updates
        // it too.
        if (forumAccount == null) {
            forumAccount = new ForumAccount();
            forumAccount.setForumId(getId());
        }
        return forumAccount;
    }

    // ---- the forum ----

    public Integer getId() {
        // The row's Long id is narrowed to int, and a null id gives 0.
        return tkForum.getId() == null ? Integer.valueOf(0) : Integer.valueOf(tkForum.getId().intValue());
    }

    public void setId(int id) {
        tkForum.setId((long) id);
        // Keeps an existing account row pointing at the new id. Without an account row nothing
        // changes here, and account() copies the id when it creates one.
        if (forumAccount != null) forumAccount.setForumId(id);
    }

    public String getName() {
        return tkForum.getName();
    }

    public void setName(String name) {
        tkForum.setName(name);
    }

    public String getDescription() {
        return tkForum.getDescription();
    }

    public String getUrl() {
        return tkForum.getUrl();
    }

    public void setUrl(String url) {
        tkForum.setUrl(url);
    }

    /** The url without its scheme, as shown under the forum's name. */
    public String getShortUrl() {
        String url = getUrl();
        if (url == null) return "";
        return url.replaceFirst("^[a-zA-Z]+://", "").replaceFirst("^www\\.", "");
    }

    public String getHostUrl() {
        try {
            // URI.create throws on bad syntax and on a null url; both are caught. A url without a
            // scheme, such as "example.com/x", has no host, and the short url is used instead.
            String host = URI.create(getUrl()).getHost();
            return host == null ? getShortUrl() : host;
        } catch (Exception e) {
            return getShortUrl();
        }
    }

    public String getExt() {
        return tkForum.getExt();
    }

    public void setExt(String ext) {
        tkForum.setExt(ext);
    }

    public String getFolder() {
        return tkForum.getFolder();
    }

    public void setFolder(String folder) {
        tkForum.setFolder(folder);
    }

    public String getCms_url() {
        return tkForum.getCmsUrl();
    }

    public void setCms_url(String cmsUrl) {
        tkForum.setCmsUrl(cmsUrl);
    }

    public String getColor() {
        return tkForum.getColor();
    }

    public void setColor(String color) {
        tkForum.setColor(color);
    }

    public String getIconUrl() {
        return tkForum.getIconUrl();
    }

    /** No logo of its own: the directory gives none. */
    public boolean isDefaultIcon() {
        // A missing hasImage flag also counts as the default icon.
        return !Boolean.TRUE.equals(tkForum.getHasImage());
    }

    public String getWelcomeMessage() {
        return tkForum.getWelcomeMessage();
    }

    public boolean enableWelcomeMessage() {
        return Boolean.TRUE.equals(tkForum.getEnableWelcomeMessage());
    }

    /** The host of the forum's url, as links to it name it. */
    public String getDomainUrl() {
        return getHostUrl();
    }

    public void setDescription(String description) {
        tkForum.setDescription(description);
    }

    public void setIconUrl(String iconUrl) {
        tkForum.setIconUrl(iconUrl);
    }

    public void setWelcomeMessage(String welcomeMessage) {
        tkForum.setWelcomeMessage(welcomeMessage);
    }

    public void setEnableWelcomeMessage(boolean enable) {
        tkForum.setEnableWelcomeMessage(enable);
    }

    public void setOwner(boolean owner) {
        tkForum.setOwner(owner);
    }

    public void setAdultForum(boolean adult) {
        tkForum.setAdultForum(adult);
    }

    public void setEnableRLink(boolean enable) {
        tkForum.setEnableRLink(enable);
    }

    public void setSiteType(Integer siteType) {
        tkForum.setSiteType(siteType);
    }

    public void setMelvodexUserCount(Integer count) {
        tkForum.setMelvodexUserCount(count);
    }

    public void setPiwikId(String piwikId) {
        tkForum.setPiwikId(piwikId);
    }

    /** Paths of the forum's site the app does not open itself. */
    public String getIgnoreStr() {
        return tkForum.getIgnoreStr();
    }

    public void setIgnoreStr(String ignoreStr) {
        tkForum.setIgnoreStr(ignoreStr);
    }

    /** The forum shows only one subforum (lite mode). */
    public boolean isLiteMode() {
        // A null or 0 lite forum id means the whole forum is shown.
        return tkForum.getLiteForumId() != null && tkForum.getLiteForumId() != 0;
    }

    public String getHeaderImgUrl() {
        return tkForum.getHeaderImgUrl();
    }

    public String getType() {
        return tkForum.getType();
    }

    public void setType(String type) {
        tkForum.setType(type);
    }

    public String getVersion() {
        return tkForum.getVersion();
    }

    public void setVersion(String version) {
        tkForum.setVersion(version);
    }

    public int getApiLevel() {
        // A null api level reads as 0.
        return tkForum.getApiLevel() == null ? 0 : tkForum.getApiLevel();
    }

    public void setApiLevel(int apiLevel) {
        tkForum.setApiLevel(apiLevel);
    }

    public int getSiteType() {
        return tkForum.getSiteType() == null ? 0 : tkForum.getSiteType();
    }

    public String getChannel() {
        return tkForum.getChannel();
    }

    public void setChannel(String channel) {
        tkForum.setChannel(channel);
    }

    public String getFromByoAccountChannel() {
        return tkForum.getIsFromByoAccountChannel();
    }

    public void setFromByoAccountChannel(String channel) {
        tkForum.setIsFromByoAccountChannel(channel);
    }

    public String getPiwikId() {
        return tkForum.getPiwikId();
    }

    public String getUserAgent() {
        return tkForum.getUserAgent();
    }

    public Integer getVisitCounts() {
        return tkForum.getVisitCounts();
    }

    public void setVisitCounts(int visitCounts) {
        tkForum.setVisitCounts(visitCounts);
    }

    public long getLastVisitTimestamp() {
        return tkForum.getLastVisitTimestamp() == null ? 0L : tkForum.getLastVisitTimestamp();
    }

    public void setLastVisitTimestamp(long timestamp) {
        tkForum.setLastVisitTimestamp(timestamp);
    }

    public void setLiteForumId(int liteForumId) {
        tkForum.setLiteForumId(liteForumId);
    }

    public boolean isFavorite() {
        return Boolean.TRUE.equals(tkForum.getIsFavoriteForum());
    }

    public void setFavorite(boolean favorite) {
        tkForum.setIsFavoriteForum(favorite);
    }

    public boolean isDeleted() {
        return Boolean.TRUE.equals(tkForum.getIsDeleted());
    }

    public boolean isUnpublished() {
        return Boolean.TRUE.equals(tkForum.getIsUnpublished());
    }

    public boolean isOwner() {
        return Boolean.TRUE.equals(tkForum.getOwner());
    }

    public boolean isPush() {
        return Boolean.TRUE.equals(tkForum.getIsPush());
    }

    public void setPush(boolean push) {
        tkForum.setIsPush(push);
    }

    public boolean isSupportConve() {
        return Boolean.TRUE.equals(tkForum.getIsSupportConversation());
    }

    public void setSupportConve(boolean supportConve) {
        tkForum.setIsSupportConversation(supportConve);
    }

    /** Forums whose members sign in with their account (sso type 1 or more). */
    public boolean isTtg() {
        // Example: sso type 1 gives isTtg true but isTtgStageOver1 false; type 2 gives both true;
        // null gives both false.
        return tkForum.getForumSsoType() != null && tkForum.getForumSsoType() > 0;
    }

    public boolean isTtgStageOver1() {
        return tkForum.getForumSsoType() != null && tkForum.getForumSsoType() > 1;
    }

    /** Forums hosted by the service itself (site type 2). */
    public boolean isTtm() {
        // A null site type reads as 0, which is not 2.
        return getSiteType() == 2;
    }

    public boolean isLocalCreatedForum() {
        return localCreatedForum;
    }

    public void setLocalCreatedForum(boolean localCreatedForum) {
        this.localCreatedForum = localCreatedForum;
    }

    // ---- the user's account on the forum ----

    public String getUserId() {
        // Both a null id and a 0 id mean no user and give null here. getUserIdInt gives 0 for the
        // same cases.
        return forumAccount == null || forumAccount.getUserId() == null || forumAccount.getUserId() == 0
                ? null : String.valueOf(forumAccount.getUserId());
    }

    public int getUserIdInt() {
        return forumAccount == null || forumAccount.getUserId() == null ? 0 : forumAccount.getUserId();
    }

    public void setUserId(String userId) {
        int uid = 0;
        try {
            // The text is trimmed before parsing, so " 42 " gives 42. Blank or non-numeric text
            // such as "abc" leaves 0.
            if (userId != null && !userId.isEmpty()) uid = Integer.parseInt(userId.trim());
        } catch (NumberFormatException ignored) {
        }
        // Always writes, so even a 0 id creates the account row.
        account().setUserId(uid);
    }

    public String getUserName() {
        return forumAccount == null ? null : forumAccount.getUsername();
    }

    public String getLowerUserName() {
        String name = getUserName();
        return name == null ? "" : name.toLowerCase();
    }

    public void setUserName(String userName) {
        account().setUsername(userName);
    }

    public String getDisplayName() {
        return forumAccount == null ? null : forumAccount.getDisplayName();
    }

    public void setDisplayName(String displayName) {
        account().setDisplayName(displayName);
    }

    public String getUserNameOrDisplayName() {
        return forumAccount == null ? "" : forumAccount.getUsernameOrDisplayName();
    }

    public String getDisplayNameOrUsername() {
        return forumAccount == null ? "" : forumAccount.getDisplayNameOrUsername();
    }

    public String getUserIconUrl() {
        return forumAccount == null ? null : forumAccount.getUserIconUrl();
    }

    public int getPostCount() {
        return forumAccount == null ? 0 : forumAccount.getPostCount();
    }

    public void setUserIconUrl(String iconUrl) {
        account().setUserIconUrl(iconUrl);
    }

    /** The password as sent to the forum (decoded from the stored, encrypted value). */
    public String getPassword() {
        // A session password wins. Otherwise the stored value is decoded, and null comes back when
        // there is no account.
        if (rawPassword != null) return rawPassword;
        return forumAccount == null ? null : forumAccount.getPasswordWithDecode();
    }

    public boolean hasPassword() {
        String password = getPassword();
        return password != null && !password.isEmpty();
    }

    /** Keeps a password for this session only; null forgets it. */
    public void setRawPassword(String password) {
        this.rawPassword = password;
    }

    /** Stores the password the user typed, encrypted (hashed with md5 first where the forum wants). */
    public void setUnEncodePassword(String password, boolean md5) {
        // The encoded value is stored first and the session copy is then dropped, so getPassword
        // reads the stored one afterwards.
        account().setPasswordWithEncode(password, md5);
        this.rawPassword = null;
    }

    public SsoStatus.ErrorStatus getSsoStatus() {
        // A missing account or status is read as the enum for 0.
        return SsoStatus.ErrorStatus.valueOf(forumAccount == null || forumAccount.getSsoStatus() == null ? 0 : forumAccount.getSsoStatus());
    }

    public void setSsoStatus(SsoStatus.ErrorStatus status) {
        // A null status is stored as 0, which getSsoStatus reads back as the enum for 0.
        account().setSsoStatus(status == null ? 0 : status.value());
    }

    public boolean isPMEnable() {
        return forumAccount != null && Boolean.TRUE.equals(forumAccount.getIsPmEnable());
    }

    public void setPMEnable(boolean enable) {
        account().setIsPmEnable(enable);
    }

    public boolean isUseAuEmail() {
        // Only a stored 1 counts; null or any other number is false.
        return forumAccount != null && forumAccount.getUseAuEmail() != null && forumAccount.getUseAuEmail() == 1;
    }

    public void setmUseEmail(String useEmail) {
        // "1" stores 1; anything else, null included, stores 0.
        account().setUseAuEmail("1".equals(useEmail) ? 1 : 0);
    }

    public void setPostCount(int postCount) {
        account().setPostCount(postCount);
    }

    public void setHide(int hide) {
        account().setHide(hide);
    }

    public void setDonationTime(long donationTime) {
        account().setDonationTime(donationTime);
    }

    /** The user left the forum: the account row no longer holds a user. */
    public void setDataLeaved() {
        // The row is kept but emptied. With user id 0, getUserId returns null and hasPassword is
        // false unless a session password is set later.
        if (forumAccount != null) {
            forumAccount.setUserId(0);
            forumAccount.setUsername("");
            forumAccount.setDisplayName("");
            forumAccount.setPassword("");
        }
        rawPassword = null;
    }

    // ---- topics the user follows on this forum (local table) ----

    public SubscribeTopic getLocalSubscribeTopic(String topicId) {
        // Looked up by this forum's id as text and the topic id.
        return TkForumDaoCore.getSubscribeTopicService().fetchTopic(String.valueOf(getId()), topicId);
    }

    public void subscribeTopicToDB(SubscribeTopic topic) {
        TkForumDaoCore.getSubscribeTopicService().subscribeTopicToDB(topic);
    }

    /** The topics the server says the user follows, kept in the local table. */
    public void saveSubscribeTopicsFromServer(ArrayList<SubscribeTopic> topics) {
        TkForumDaoCore.getSubscribeTopicService().saveServerTopics(topics);
    }

    public void unSubscribeTopic(String topicId) {
        TkForumDaoCore.getSubscribeTopicService().unSubscribe(String.valueOf(getId()), topicId);
    }

    @Override
    public long getListOrder() {
        // 0 when there is no account or no order is stored. Setting an order creates the account
        // row.
        return forumAccount == null || forumAccount.getListOrder() == null ? 0L : forumAccount.getListOrder();
    }

    @Override
    public void setListOrder(long listOrder) {
        account().setListOrder(listOrder);
    }

    @Override
    public String getOrderKey() {
        // The order key is the forum id as text, so it is "0" before an id is set.
        return String.valueOf(getId());
    }

    /** Takes over the rows of another copy of the same forum. */
    public void copyProperties(MelvodexForum other) {
        // Assigns the same row objects, so later changes through either copy change both. The two
        // ad-list public fields are not taken over.
        this.tkForum = other.tkForum;
        this.forumAccount = other.forumAccount;
        this.forumAdList = other.forumAdList;
        this.localCreatedForum = other.localCreatedForum;
        this.rawPassword = other.rawPassword;
    }

    // The setters the forum parser (c_2.v) fills the directory's forum with; they write the stored forum.
    public void setHasImage(Boolean v) { tkForum.setHasImage(v); }
    public void setSignatureType(Integer v) { tkForum.setSignatureType(v); }
    public void setSupportTkUpload(Boolean v) { tkForum.setIsSupportTkUpload(v); }
    public void setMedia_sharing(Boolean v) { tkForum.setMediaSharing(v); }
    public void setProductUrl(String v) { tkForum.setProductUrl(v); }
    public void setGa(String v) { tkForum.setGa(v); }
    public void setFeed(Boolean v) { tkForum.setIsFeed(v); }
    public void setTotalThreads(Integer v) { tkForum.setTotalThreads(v); }
    public void setmIsSupportCometChat(Boolean v) { tkForum.setIsSupportCometChat(v); }
    public void setForum_tag(String v) { tkForum.setForumTag(v); }
    /**
     * Stores the enum's numeric value, not the enum.
     */
    public void setForumFollowStatus(ForumFollowStatus v) { tkForum.setForumFollowStatus(v.value()); }
    public void setIsUnpublished(Boolean v) { tkForum.setIsUnpublished(v); }
    public void setHeaderImgUrl(String v) { tkForum.setHeaderImgUrl(v); }
    public void setGlobalPush(Boolean v) { tkForum.setGlobalPush(v); }
    public void setUserAgent(String v) { tkForum.setUserAgent(v); }
    public void setChatOption(Integer v) { tkForum.setChatOption(v); }
    public void setHasGroupChat(Boolean v) { tkForum.setHasGroupChat(v); }
    public void setMemberOlnyChat(Boolean v) { tkForum.setMemberOnlyChat(v); }
    public void setHomeChat(Boolean v) { tkForum.setHomeChat(v); }
    public void setIsDeleted(Boolean v) { tkForum.setIsDeleted(v); }
    public void setByoStoreUrl(String v) { tkForum.setByoStoreUrl(v); }
    public void setAppAndroidId(String v) { tkForum.setAppAndroidId(v); }
    public void setCipher(String v) { tkForum.setCipher(v); }
    /**
     * The list is stored as JSON array text. Example: ["a.png","b.png"] is stored as the string
     * ["a.png","b.png"].
     */
    public void setForumImageUrlList(List<String> v) { tkForum.setImagesJSONArrayString(new org.json.JSONArray(v).toString()); }
    public void setForumSsoType(Integer v) { tkForum.setForumSsoType(v); }
    public void setDonationEnable(Boolean v) { tkForum.setDonationEnable(v); }
    public void setDonationMessage(String v) { tkForum.setDonationMessage(v); }
    public void setNewTtgType(Integer v) { tkForum.setNewTtgType(v); }
}
