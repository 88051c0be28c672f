/*
 * Holds one forum's settings and statistics as a serializable bean of nullable wrapper fields,
 * filled either through the setters or through the constructor that takes every value at once.
 * Most getters never hand back null: each replaces a missing value with a fixed fallback such as
 * "", 0, false or true, while six return the stored field unchanged. Some fallbacks differ from
 * the field's initial value, so a field explicitly set to null can read differently from one never
 * touched. Two getters also write their fallback back into the field, and the group-chat flag is
 * derived from the chat option.
 */
package com.melvodex.base.cache.dao.entity;

import java.io.Serializable;

/**
 * Persistent class for forum base information table
 * 
 * 
 */

public class TkForum implements Serializable {
	
	/**
	 * Kept constant so that serialized data still matches this class after compatible changes such
	 * as added fields; changing it makes earlier serialized instances fail to deserialize with an
	 * InvalidClassException. On deserialization the field initializers below do not run, so any
	 * field absent from the stream stays null and the getters' fallbacks apply instead.
	 */
	private static final long serialVersionUID = 6465915768683074511L;
	
	/**
	 * Leaves the initialized fields at their declared values (apiLevel 3, signatureType 1, channel
	 * "account", adsStatus "no_ads" and so on) and every other field null.
	 */
	public TkForum() {
    }
    /**
     * Sets only the key; all other fields keep their initializer or stay null, so the getters
     * return fallbacks, e.g. getName() gives "" and getTotalThreads() gives 0.
     */
    public TkForum(Long id) {
        this.id = id;
    }
    /**
     * Assigns every parameter straight to its field with no null checks, after the field
     * initializers have already run, so a null argument replaces the declared default. For
     * example, passing apiLevel null stores null and getApiLevel() then returns 0, not 3; passing
     * donationEnable null makes getDonationEnable() return false although the initializer is true.
     */
    public TkForum(Long id, String name, String description, String url,
            Integer signatureType, Integer apiLevel, Integer totalThreads,
            Integer melvodexUserCount, Integer siteType, Integer chatOption,
            Integer forumFollowStatus, String iconUrl, String folder,
            String ext, String version, String productUrl, String cmsUrl,
            String ga, String type, String isFromByoAccountChannel,
            String channel, String forumTag, String headerImgUrl,
            String userAgent, String ignoreStr, Boolean isFavoriteForum,
            Boolean isSupportTkUpload, Boolean hasImage, Boolean isPush,
            Boolean isSupportConversation, Boolean isFeed, Boolean mediaSharing,
            Boolean isSupportCometChat, Boolean isUnpublished, Boolean globalPush,
            Boolean isDeleted, Boolean hasGroupChat, Boolean memberOnlyChat,
            Boolean homeChat, String byoStoreUrl, String appAndroidId,
            Boolean enableRLink, String cipher, String imagesJSONArrayString,
            Integer visitCounts, Long lastVisitTimestamp, String piwikId,
            String color, Integer forumSsoType, Integer liteForumId,
            String welcomeMessage, Boolean enableWelcomeMessage, Boolean isOwner,
            Boolean isAdultForum, Boolean donationEnable, String donationMessage,
            String adsStatus, Boolean adsAllowFallbackToMelvodex,Integer newTtgType,
            Boolean canRemoveAd) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.url = url;
        this.signatureType = signatureType;
        this.apiLevel = apiLevel;
        this.totalThreads = totalThreads;
        this.melvodexUserCount = melvodexUserCount;
        this.siteType = siteType;
        this.chatOption = chatOption;
        this.forumFollowStatus = forumFollowStatus;
        this.iconUrl = iconUrl;
        this.folder = folder;
        this.ext = ext;
        this.version = version;
        this.productUrl = productUrl;
        this.cmsUrl = cmsUrl;
        this.ga = ga;
        this.type = type;
        this.isFromByoAccountChannel = isFromByoAccountChannel;
        this.channel = channel;
        this.forumTag = forumTag;
        this.headerImgUrl = headerImgUrl;
        this.userAgent = userAgent;
        this.ignoreStr = ignoreStr;
        this.isFavoriteForum = isFavoriteForum;
        this.isSupportTkUpload = isSupportTkUpload;
        this.hasImage = hasImage;
        this.isPush = isPush;
        this.isSupportConversation = isSupportConversation;
        this.isFeed = isFeed;
        this.mediaSharing = mediaSharing;
        this.isSupportCometChat = isSupportCometChat;
        this.isUnpublished = isUnpublished;
        this.globalPush = globalPush;
        this.isDeleted = isDeleted;
        this.hasGroupChat = hasGroupChat;
        this.memberOnlyChat = memberOnlyChat;
        this.homeChat = homeChat;
        this.byoStoreUrl = byoStoreUrl;
        this.appAndroidId = appAndroidId;
        this.enableRLink = enableRLink;
        this.cipher = cipher;
        this.imagesJSONArrayString = imagesJSONArrayString;
        this.visitCounts = visitCounts;
        this.lastVisitTimestamp = lastVisitTimestamp;
        this.piwikId = piwikId;
        this.color = color;
        this.forumSsoType = forumSsoType;
        this.liteForumId = liteForumId;
        this.welcomeMessage = welcomeMessage;
        this.enableWelcomeMessage = enableWelcomeMessage;
        this.isOwner = isOwner;
        this.isAdultForum = isAdultForum;
        this.donationEnable = donationEnable;
        this.donationMessage = donationMessage;
        this.adsStatus = adsStatus;
        this.adsAllowFallbackToMelvodex = adsAllowFallbackToMelvodex;
        this.newTtgType = newTtgType;
        this.canRemoveAd = canRemoveAd;
    }
    
    /**
     * These defaults apply for every constructor before its body runs, even though the lines sit
     * below the constructors; they are not reapplied when a setter later stores null.
     */
    private Boolean isFavoriteForum = true;
    /**
     * Starts at 1, but getSignatureType() falls back to 0 if this is later set to null.
     */
    private Integer signatureType = 1;
    private Integer apiLevel = 3;// Default is on V3
    /**
     * Starts as "account", while getChannel() returns "" for null, so clearing the field does not
     * restore this value.
     */
    private String channel = "account";
    private Boolean enableRLink = true;
    private Boolean enableWelcomeMessage = true;
    private Boolean isOwner = false;
    private Boolean isAdultForum = false;
    /**
     * Starts true, yet getDonationEnable() treats null as false, so setDonationEnable(null) turns
     * donations off as seen through the getter.
     */
    private Boolean donationEnable = true;
    private String adsStatus = "no_ads";
    /**
     * A null adsAllowFallbackToMelvodex reads as true in isAdsAllowFallbackToMelvodex, the
     * opposite of this initializer.
     */
    private Boolean adsAllowFallbackToMelvodex = false;
    
	/**
	 * Null and the initializer both give "no_ads", so callers cannot tell a cleared status from an
	 * untouched one.
	 */
	public String getAdsStatus() { 
		return this.adsStatus == null ? "no_ads" : this.adsStatus; 
	}
	/**
	 * Unlike most getters, replaces a null field with false in place, so the first call mutates
	 * the object; later reads of the field, including serialization, see false instead of null.
	 */
	public Boolean getAdultForum() { 
		if (this.isAdultForum == null) {
			this.isAdultForum = false;
		}
		return this.isAdultForum; 
	}
	/**
	 * Returns 0 for null, not the initial 3, so 0 here means the level was cleared or supplied as
	 * null.
	 */
	public Integer getApiLevel() { 
		return this.apiLevel == null ? 0 : this.apiLevel; 
	}
	public String getAppAndroidId() { 
		return this.appAndroidId == null ? "" : this.appAndroidId; 
	}

	public String getByoStoreUrl() { 
		return this.byoStoreUrl == null ? "" : this.byoStoreUrl; 
	}
	public Boolean getCanRemoveAd() { 
		return this.canRemoveAd == null ? false : this.canRemoveAd; 
	}
	public String getChannel() { 
		return this.channel == null ? "" : this.channel; 
	}
	/**
	 * Null reads as 2 here, but getHasGroupChat() checks the raw field and treats null as no group
	 * chat, so the two getters can disagree for the same object.
	 */
	public Integer getChatOption() { 
		return this.chatOption == null ? 2 : this.chatOption; 
	}
	/**
	 * Returns the stored value as is and may be null, like getColor, getDonationMessage,
	 * getImagesJSONArrayString, getPiwikId and getWelcomeMessage; callers must null-check these
	 * six.
	 */
	public String getCipher() { 
		return this.cipher; 
	}
	public String getCmsUrl() { 
		return this.cmsUrl == null ? "" : this.cmsUrl; 
	}
	public String getColor() { 
		return this.color; 
	}
	public String getDescription() { 
		return this.description == null ? "" : this.description; 
	}
	public Boolean getDonationEnable() { 
		return this.donationEnable == null ? false : this.donationEnable; 
	}
	public String getDonationMessage() { 
		return this.donationMessage; 
	}
	public Boolean getEnableRLink() { 
		return this.enableRLink == null ? true : this.enableRLink; 
	}
	public Boolean getEnableWelcomeMessage() { 
		return this.enableWelcomeMessage == null ? true : this.enableWelcomeMessage; 
	}
	public String getExt() { 
		return this.ext == null ? "" : this.ext; 
	}
	public String getFolder() { 
		return this.folder == null ? "" : this.folder; 
	}
	public Integer getForumFollowStatus() { 
		return this.forumFollowStatus == null ? 0 : this.forumFollowStatus; 
	}
	public Integer getForumSsoType() { 
		return this.forumSsoType == null ? 0 : this.forumSsoType; 
	}
	public String getForumTag() { 
		return this.forumTag == null ? "" : this.forumTag; 
	}
	public String getGa() { 
		return this.ga == null ? "" : this.ga; 
	}
	public Boolean getGlobalPush() { 
		return this.globalPush == null ? false : this.globalPush; 
	}
	/**
	 * Computed from chatOption on each call: true only for a non-null value above zero, e.g. 1 or
	 * 2 give true while 0, negatives and null give false. The result depends on chatOption alone.
	 */
	public Boolean getHasGroupChat() { 
		return (chatOption != null && chatOption > 0); 
	}
	public Boolean getHasImage() { 
		return this.hasImage == null ? false : this.hasImage; 
	}
	public String getHeaderImgUrl() { 
		return this.headerImgUrl == null ? "" : this.headerImgUrl; 
	}
	public Boolean getHomeChat() { 
		return this.homeChat == null ? false : this.homeChat; 
	}
	public String getIconUrl() { 
		return this.iconUrl == null ? "" : this.iconUrl; 
	}
	/**
	 * A missing key reads as 0, so through this getter an unset id looks the same as a stored 0.
	 */
	public Long getId() { 
		return this.id == null ? 0 : this.id; 
	}
	public String getIgnoreStr() { 
		return this.ignoreStr == null ? "" : this.ignoreStr; 
	}
	public String getImagesJSONArrayString() { 
		return this.imagesJSONArrayString; 
	}
	public Boolean getIsDeleted() { 
		return this.isDeleted == null ? false : this.isDeleted; 
	}
	/**
	 * Both the initializer and the null fallback are true, so a forum counts as favorite unless
	 * false is stored explicitly.
	 */
	public Boolean getIsFavoriteForum() { 
		return this.isFavoriteForum == null ? true : this.isFavoriteForum; 
	}
	public Boolean getIsFeed() { 
		return this.isFeed == null ? false : this.isFeed; 
	}
	public String getIsFromByoAccountChannel() { 
		return this.isFromByoAccountChannel == null ? "" : this.isFromByoAccountChannel; 
	}
	public Boolean getIsPush() { 
		return this.isPush == null ? false : this.isPush; 
	}
	
	@Deprecated public Boolean getIsSupportCometChat() { 
	    return this.isSupportCometChat == null ? false : this.isSupportCometChat; 
    }
    
	public Boolean getIsSupportConversation() { 
		return this.isSupportConversation == null ? false : this.isSupportConversation; 
	}
	public Boolean getIsSupportTkUpload() { 
		return this.isSupportTkUpload == null ? false : this.isSupportTkUpload; 
	}
	public Boolean getIsUnpublished() { 
		return this.isUnpublished == null ? false : this.isUnpublished; 
	}
	public Long getLastVisitTimestamp() { 
		return this.lastVisitTimestamp == null ? 0 : this.lastVisitTimestamp; 
	}
	public Integer getLiteForumId() { 
		return this.liteForumId == null ? 0 : this.liteForumId; 
	}
	public Boolean getMediaSharing() { 
		return this.mediaSharing == null ? false : this.mediaSharing; 
	}
	public Boolean getMemberOnlyChat() { 
		return this.memberOnlyChat == null ? false : this.memberOnlyChat; 
	}
	public String getName() { 
		return this.name == null ? "" : this.name; 
	}
	public Integer getNewTtgType() { 
		return this.newTtgType == null ? 0 : this.newTtgType; 
	}
	/**
	 * Same write-back as getAdultForum: a null isOwner becomes false permanently on the first
	 * call.
	 */
	public Boolean getOwner() { 
		if (this.isOwner == null) {
			this.isOwner = false;
		}
		return this.isOwner; 
	}
	public String getPiwikId() { 
		return this.piwikId; 
	}
	public String getProductUrl() { 
		return this.productUrl == null ? "" : this.productUrl; 
	}
	public Integer getSignatureType() { 
		return this.signatureType == null ? 0 : this.signatureType; 
	}
	public Integer getSiteType() { 
		return this.siteType == null ? 0 : this.siteType; 
	}
	public Integer getMelvodexUserCount() { 
		return this.melvodexUserCount == null ? 0 : this.melvodexUserCount; 
	}
	public Integer getTotalThreads() { 
		return this.totalThreads == null ? 0 : this.totalThreads; 
	}
	public String getType() { 
		return this.type == null ? "" : this.type; 
	}
	public String getUrl() { 
		return this.url == null ? "" : this.url; 
	}
	public String getUserAgent() { 
		return this.userAgent == null ? "" : this.userAgent; 
	}
	public String getVersion() { 
		return this.version == null ? "" : this.version; 
	}
	public Integer getVisitCounts() { 
		return this.visitCounts == null ? 0 : this.visitCounts; 
	}
	/**
	 * Returns null when unset even though getEnableWelcomeMessage() defaults to true, so a caller
	 * showing the message must check both.
	 */
	public String getWelcomeMessage() { 
		return this.welcomeMessage; 
	}

	/**
	 * Only a stored false returns false; both true and null return true.
	 */
	public Boolean isAdsAllowFallbackToMelvodex() {
		return adsAllowFallbackToMelvodex == null ? true : adsAllowFallbackToMelvodex;
	}
	
	public void setAdsAllowFallbackToMelvodex(Boolean adsAllowFallbackToMelvodex) { 
		this.adsAllowFallbackToMelvodex = adsAllowFallbackToMelvodex;
	}
	public void setAdsStatus(String adsStatus) { 
		this.adsStatus = adsStatus; 
	}
	/**
	 * Storing null is allowed; the next getAdultForum() call converts it to false and keeps that
	 * value.
	 */
	public void setAdultForum(Boolean isAdultForum) { 
		this.isAdultForum = isAdultForum; 
	}
	public void setApiLevel(Integer apiLevel) { 
		this.apiLevel = apiLevel; 
	}
	public void setAppAndroidId(String appAndroidId) { 
		this.appAndroidId = appAndroidId; 
	}
	public void setByoStoreUrl(String byoStoreUrl) { 
		this.byoStoreUrl = byoStoreUrl; 
	}
	public void setCanRemoveAd(Boolean canRemoveAd) { 
		this.canRemoveAd = canRemoveAd; 
	}
	public void setChannel(String channel) { 
		this.channel = channel; 
	}
	/**
	 * Also decides getHasGroupChat(), so changing the chat option can switch the reported group
	 * chat on or off.
	 */
	public void setChatOption(Integer chatOption) { 
		this.chatOption = chatOption; 
	}
	public void setCipher(String cipher) { 
		this.cipher = cipher; 
	}
	public void setCmsUrl(String cmsUrl) { 
		this.cmsUrl = cmsUrl; 
	}
	public void setColor(String color) { 
		this.color = color; 
	}
	public void setDescription(String description) { 
		this.description = description; 
	}
	public void setDonationEnable(Boolean donationEnable) { 
		this.donationEnable = donationEnable; 
	}
	public void setDonationMessage(String donationMessage) { 
		this.donationMessage = donationMessage; 
	}
	public void setEnableRLink(Boolean enableRLink) { 
		this.enableRLink = enableRLink; 
	}
	public void setEnableWelcomeMessage(Boolean enableWelcomeMessage) { 
		this.enableWelcomeMessage = enableWelcomeMessage; 
	}
	public void setExt(String ext) { 
		this.ext = ext; 
	}
	public void setFolder(String folder) { 
		this.folder = folder; 
	}
	public void setForumFollowStatus(Integer forumFollowStatus) { 
		this.forumFollowStatus = forumFollowStatus; 
	}
	public void setForumSsoType(Integer forumSsoType) { 
		this.forumSsoType = forumSsoType; 
	}
	public void setForumTag(String forumTag) { 
		this.forumTag = forumTag; 
	}
	public void setGa(String ga) { 
		this.ga = ga; 
	}
	public void setGlobalPush(Boolean globalPush) { 
		this.globalPush = globalPush; 
	}
	public void setHasGroupChat(Boolean hasGroupChat) { 
		this.hasGroupChat = hasGroupChat; 
	}
	public void setHasImage(Boolean hasImage) { 
		this.hasImage = hasImage; 
	}
	public void setHeaderImgUrl(String headerImgUrl) { 
		this.headerImgUrl = headerImgUrl; 
	}
	public void setHomeChat(Boolean homeChat) { 
		this.homeChat = homeChat; 
	}
	public void setIconUrl(String iconUrl) { 
		this.iconUrl = iconUrl; 
	}
	/**
	 * Null is accepted and later read back as 0 by getId().
	 */
	public void setId(Long id) { 
		this.id = id; 
	}
	public void setIgnoreStr(String ignoreStr) { 
		this.ignoreStr = ignoreStr; 
	}
	public void setImagesJSONArrayString(String imagesJSONArrayString) { 
		this.imagesJSONArrayString = imagesJSONArrayString; 
	}
	public void setIsDeleted(Boolean isDeleted) { 
		this.isDeleted = isDeleted; 
	}
	public void setIsFavoriteForum(Boolean isFavoriteForum) { 
		this.isFavoriteForum = isFavoriteForum; 
	}
	public void setIsFeed(Boolean isFeed) { 
		this.isFeed = isFeed; 
	}
	public void setIsFromByoAccountChannel(String isFromByoAccountChannel) { 
		this.isFromByoAccountChannel = isFromByoAccountChannel; 
	}
	public void setIsPush(Boolean isPush) { 
		this.isPush = isPush; 
	}
	
	@Deprecated public void setIsSupportCometChat(Boolean isSupportCometChat) { 
        this.isSupportCometChat = isSupportCometChat; 
    }
    
	public void setIsSupportConversation(Boolean isSupportConversation) { 
		this.isSupportConversation = isSupportConversation; 
	}
	public void setIsSupportTkUpload(Boolean isSupportTkUpload) { 
		this.isSupportTkUpload = isSupportTkUpload; 
	}
	public void setIsUnpublished(Boolean isUnpublished) { 
		this.isUnpublished = isUnpublished; 
	}
	public void setLastVisitTimestamp(Long lastVisitTimestamp) { 
		this.lastVisitTimestamp = lastVisitTimestamp; 
	}
	public void setLiteForumId(Integer liteForumId) { 
		this.liteForumId = liteForumId; 
	}
	public void setMediaSharing(Boolean mediaSharing) { 
		this.mediaSharing = mediaSharing; 
	}
	public void setMemberOnlyChat(Boolean memberOnlyChat) { 
		this.memberOnlyChat = memberOnlyChat; 
	}
	public void setName(String name) { 
		this.name = name; 
	}
	public void setNewTtgType(Integer newTtgType) { 
		this.newTtgType = newTtgType; 
	}
	/**
	 * Null is accepted here; getOwner() turns it into a stored false on its next call.
	 */
	public void setOwner(Boolean isOwner) { 
		this.isOwner = isOwner; 
	}
	public void setPiwikId(String piwikId) { 
		this.piwikId = piwikId; 
	}
	public void setProductUrl(String productUrl) { 
		this.productUrl = productUrl; 
	}
	public void setSignatureType(Integer signatureType) { 
		this.signatureType = signatureType; 
	}
	public void setSiteType(Integer siteType) { 
		this.siteType = siteType; 
	}
	public void setMelvodexUserCount(Integer melvodexUserCount) { 
		this.melvodexUserCount = melvodexUserCount; 
	}
	public void setTotalThreads(Integer totalThreads) { 
		this.totalThreads = totalThreads; 
	}
	public void setType(String type) { 
		this.type = type; 
	}
	public void setUrl(String url) { 
		this.url = url; 
	}
	public void setUserAgent(String userAgent) { 
		this.userAgent = userAgent; 
	}
	public void setVersion(String version) { 
		this.version = version; 
	}
	public void setVisitCounts(Integer visitCounts) { 
		this.visitCounts = visitCounts; 
	}
	public void setWelcomeMessage(String welcomeMessage) { 
		this.welcomeMessage = welcomeMessage; 
	}

	// --- database sync --- 
	private Long id;
    private String name;
    private String description;
    private String url;
    private Integer totalThreads;
    private Integer melvodexUserCount;
    private Integer siteType;
    private Integer chatOption;
    private Integer forumFollowStatus;
    private String iconUrl;
    private String folder;
    private String ext;

    private String version;
    private String productUrl;
    private String cmsUrl;
    private String ga;
    private String type;
    private String isFromByoAccountChannel;
    private String forumTag;
    private String headerImgUrl;
    private String userAgent;
    private String ignoreStr;
    private Boolean isSupportTkUpload;
    private Boolean hasImage;
    private Boolean isPush;
    private Boolean isSupportConversation;
    private Boolean isFeed;
    private Boolean mediaSharing;
    
    /**
     * Still assigned by the full constructor and serialized with the rest, so removing it changes
     * that constructor's signature.
     */
    @Deprecated private Boolean isSupportCometChat;
    
    private Boolean isUnpublished;
    private Boolean globalPush;
    private Boolean isDeleted;
    private Boolean hasGroupChat;
    private Boolean memberOnlyChat;
    private Boolean homeChat;
    private String byoStoreUrl;
    private String appAndroidId;
    private String cipher;
    /**
     * Kept as a single string; nothing in this class parses it, and its getter returns it
     * unchanged, possibly null.
     */
    private String imagesJSONArrayString;
    private Integer visitCounts;
    private Long lastVisitTimestamp;
    private String piwikId;
    private String color;
    private Integer forumSsoType;
    private Integer liteForumId;
    private String welcomeMessage;
    private String donationMessage;
    private Integer newTtgType;
    /**
     * Has no initializer, so it starts null and getCanRemoveAd() reports false until a value is
     * set.
     */
    private Boolean canRemoveAd;

}
