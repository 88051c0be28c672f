/*
 * Cached forum node holding string IDs, display text, boolean flags, a level and a notification
 * mode. It is keyed by the forum ID and sytaria ID for equals and hashCode. The transient
 * parentForum and childForumList let callers link nodes into an in-memory tree that Java
 * serialization does not carry. isLinkSytaria is the only method that reaches outside the object:
 * it may query the sytaria DAO obtained from TkForumDaoCore, then caches its answer. The
 * deprecated muteStatus and canCreatePoll are still filled by the full constructor.
 */
package com.melvodex.base.cache.dao.entity;

import androidx.room.m_2;

import com.melvodex.base.cache.dao.TkForumDaoCore;

import app.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Cached forum node, keyed by the pair melvodexForumId and sytariaId. The string fields start as
 * empty strings so that equals and hashCode work on a bare instance, but the full constructor and
 * the setters accept null.
 */
public class Sytaria implements Serializable {
    private Long id;
    private String sytariaId ="";
    private String melvodexForumId ="";
    private String melvodexForumLogo = "";
    private String melvodexForumName = "";
    private String categoryForumId = "";
    private String name = "";
    private String description = "";
    private String logoUrl = "";
    private String url = "";
    private String parentForumId="" ;
    private String parentForumName="" ;
    private String imageUrl = "";

    /**
     * These defaults hold only for the no-arg and id-only constructors; the full constructor and
     * the setters can store null, which the plain Boolean getters pass straight back.
     */
    private Boolean isSubscribe = false;
    private Boolean canSubscribe = true;
    private Boolean isSubOnly = false;
    private Boolean isLink = false;
    private Boolean isProtected= false;
    private Boolean hasNotificationMode= false;
    private Boolean isCategory= false;
    private Boolean hasChild = false;
    private Integer level = 0;
    private Integer notificationMode = 0;

    /**
     * Transient fields are skipped by Java serialization, so a deserialized instance has
     * parentForum and childForumList null; field initializers do not run on that path.
     */
    public transient Sytaria parentForum;
    public transient ArrayList<Sytaria> childForumList = new ArrayList<>();

    /**
     * imagesJSONArrayString and imageList are stored independently; nothing in this class converts
     * one into the other.
     */
    private String imagesJSONArrayString;
    /**
     * Stays null until getImageList or setImageList is called; the full constructor leaves it
     * unset.
     */
    private ArrayList<String> imageList;

    /**
     * Has no default, unlike the other flags; getForumData reads null as false.
     */
    private Boolean isForumData;
    @Deprecated
    private Boolean muteStatus = false;

    // Lazily computed by isLinkSytaria()
    private Boolean isLinkSytaria;

    @Deprecated
    private Boolean canCreatePoll = false;

    public static final int TOP_FORUM_ITEM = 0;
    public static final int MID_FORUM_ITEM = 1;
    public static final int BOTTOM_FORUM_ITEM = 2;


    /**
     * Java serialization checks this value when reading, so changing it makes previously
     * serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 349992264881044238L;

    /**
     * Every argument is stored as given, including nulls. melvodexForumName, parentForum and
     * imageList are not set here.
     */
    public Sytaria(Long id, String sytariaId, String melvodexForumId,
                    String name, String description, String logoUrl, String url,
                    String parentForumId, String parentForumName, String imageUrl,
                    Boolean isSubscribe, Boolean canSubscribe, Boolean isSubOnly,
                    Boolean isLink, Boolean isProtected, Boolean hasNotificationMode,
                    Boolean isCategory, Boolean hasChild, Integer level,
                    Integer notificationMode, String categoryForumId,
                    String melvodexForumLogo, Boolean muteStatus,
                    String imagesJSONArrayString, Boolean isForumData,
                    Boolean canCreatePoll) {
        this.id = id;
        this.sytariaId = sytariaId;
        this.melvodexForumId = melvodexForumId;
        this.name = name;
        this.description = description;
        this.logoUrl = logoUrl;
        this.url = url;
        this.parentForumId = parentForumId;
        this.parentForumName = parentForumName;
        this.imageUrl = imageUrl;
        this.isSubscribe = isSubscribe;
        this.canSubscribe = canSubscribe;
        this.isSubOnly = isSubOnly;
        this.isLink = isLink;
        this.isProtected = isProtected;
        this.hasNotificationMode = hasNotificationMode;
        this.isCategory = isCategory;
        this.hasChild = hasChild;
        this.level = level;
        this.notificationMode = notificationMode;
        this.categoryForumId = categoryForumId;
        this.melvodexForumLogo = melvodexForumLogo;
        this.muteStatus = muteStatus;
        this.imagesJSONArrayString = imagesJSONArrayString;
        this.isForumData = isForumData;
        this.canCreatePoll = canCreatePoll;
    }

    /**
     * Only the id is set; all other fields keep their initializer defaults, so equals and hashCode
     * work on the empty-string IDs.
     */
    public Sytaria(Long id) {
        this.id = id;
    }

    public Sytaria() {
    }

    @Override
    public int hashCode() {
        // Adding the two string hashes keeps equal objects on equal hashes, and int overflow just
        // wraps. The sum ignores which ID is which, so IDs "a" and "b" give 97 + 98 = 195 either
        // way, while equals still tells the two apart. Either field being null throws
        // NullPointerException here.
        int result = melvodexForumId.hashCode();
        result += sytariaId.hashCode();
        return result;
    }

    /**
     * Only the forum ID and sytaria ID decide equality. Name, level and flags are ignored, so an
     * outdated copy equals a fresh one. This throws if the other object's sytariaId or
     * melvodexForumId is null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Sytaria) {
            Sytaria sytaria = (Sytaria) obj;
            // The other object's fields are the receivers, so a null in obj throws, while a null
            // only in this instance yields false.
            return (sytaria.sytariaId.equals(this.sytariaId) && sytaria.melvodexForumId.equals(this.melvodexForumId));
        }
        return false;
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getSytariaId() {
        return this.sytariaId;
    }
    public void setSytariaId(String sytariaId) {
        this.sytariaId = sytariaId;
    }
    public String getMelvodexForumId() {
        return this.melvodexForumId;
    }
    public void setMelvodexForumId(String melvodexForumId) {
        this.melvodexForumId = melvodexForumId;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getDescription() {
        return this.description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getLogoUrl() {
        return this.logoUrl;
    }
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
    public String getUrl() {
        return this.url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getParentForumId() {
        return this.parentForumId;
    }
    public void setParentForumId(String parentForumId) {
        this.parentForumId = parentForumId;
    }
    public String getParentForumName() {
        return this.parentForumName;
    }
    public void setParentForumName(String parentForumName) {
        this.parentForumName = parentForumName;
    }
    public String getImageUrl() {
        return this.imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    /**
     * Returns the stored Boolean unchanged, which can be null if the constructor or setSubscribe
     * received null.
     */
    public Boolean isSubscribe() {
        return this.isSubscribe;
    }
    public void setSubscribe(Boolean subscribe) {
        isSubscribe = subscribe;
    }
    public Boolean canSubscribe() {
        return this.canSubscribe;
    }
    public void setCanSubscribe(Boolean canSubscribe) {
        this.canSubscribe = canSubscribe;
    }
    public Boolean isSubOnly() {
        return this.isSubOnly;
    }
    public void setIsSubOnly(Boolean isSubOnly) {
        this.isSubOnly = isSubOnly;
    }
    @Deprecated
    public Boolean isLink() {
        return this.isLink;
    }
    @Deprecated
    public void setIsLink(Boolean isLink) {
        this.isLink = isLink;
    }
    public Boolean isProtected() {
        return this.isProtected;
    }
    public void setIsProtected(Boolean isProtected) {
        this.isProtected = isProtected;
    }
    public Boolean getHasNotificationMode() {
        return this.hasNotificationMode;
    }
    public void setHasNotificationMode(Boolean hasNotificationMode) {
        this.hasNotificationMode = hasNotificationMode;
    }
    public Boolean isCategory() {
        return this.isCategory;
    }
    public void setIsCategory(Boolean isCategory) {
        this.isCategory = isCategory;
    }
    public Boolean hasChild() {
        return this.hasChild;
    }
    public void setHasChild(Boolean hasChild) {
        this.hasChild = hasChild;
    }
    public Integer getLevel() {
        return this.level;
    }
    public void setLevel(Integer level) {
        this.level = level;
    }
    public Integer getNotificationMode() {
        return this.notificationMode;
    }
    public void setNotificationMode(Integer notificationMode) {
        this.notificationMode = notificationMode;
    }
    public String getCategoryForumId() {
        return this.categoryForumId;
    }
    public void setCategoryForumId(String categoryForumId) {
        this.categoryForumId = categoryForumId;
    }
    public String getMelvodexForumLogo() {
        return this.melvodexForumLogo;
    }
    public void setMelvodexForumLogo(String melvodexForumLogo) {
        this.melvodexForumLogo = melvodexForumLogo;
    }

    public String getMelvodexForumName() {
        return melvodexForumName;
    }

    public void setMelvodexForumName(String melvodexForumName) {
        this.melvodexForumName = melvodexForumName;
    }

    public ArrayList<Sytaria> getChildForumList() {
        // Needed after deserialization, when the transient list is null. The returned list is the
        // live field, so adding to it changes this node's children.
        if(childForumList == null)
            childForumList = new ArrayList<>();
        return this.childForumList;
    }

    @Deprecated
    public boolean isMuteStatus() {
        // The return type is primitive boolean, so a null stored through the constructor or setter
        // throws NullPointerException on unboxing.
        return this.muteStatus;
    }
    @Deprecated
    public void setMuteStatus(Boolean muteStatus) {
        this.muteStatus = muteStatus;
    }

    public Boolean getForumData() {
        // Maps null to false, matching the field's lack of a default.
        return this.isForumData == null? false:this.isForumData;
    }

    public void setForumData(Boolean forumData) {
        isForumData = forumData;
    }
    public String getImagesJSONArrayString() {
        return this.imagesJSONArrayString;
    }
    public void setImagesJSONArrayString(String imagesJSONArrayString) {
        this.imagesJSONArrayString = imagesJSONArrayString;
    }
    public ArrayList<String> getImageList() {
        // setImageList(null) is undone on the next read, which installs a fresh empty list. The
        // list is returned live, so edits by the caller go straight into this object.
        if(imageList == null)
            imageList = new ArrayList<>();
        return this.imageList;
    }
    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    @Deprecated
    public Boolean getCanCreatePoll() {
        return this.canCreatePoll;
    }
    @Deprecated
    public void setCanCreatePoll(Boolean canCreatePoll) {
        this.canCreatePoll = canCreatePoll;
    }

    // A sytaria with a URL and no stored children is treated as a link
    public Boolean isLinkSytaria() {
        // The answer is computed once and cached. Later setUrl calls or changes to stored children
        // do not reset it, and the cached value is Java-serialized along with the object.
        if (isLinkSytaria == null) {
            // The && short-circuits, so the DAO fetch runs only when the URL is non-empty. Each
            // instance runs the fetch at most once, on the first call, on whichever thread makes
            // it.
            if (!StringUtils.isEmpty(getUrl()) && m_2.G(TkForumDaoCore.getSytariaDao().fetchChildData(getMelvodexForumId(), getSytariaId()))) {
                isLinkSytaria = true;
            } else {
                isLinkSytaria = false;
            }
        }
        return isLinkSytaria;
    }


    @Override
    public String toString() {
        // Only the identifying fields and name are included, so two nodes that differ in other
        // fields print the same.
        return "Sytaria{" +
                "sytariaId='" + sytariaId + '\'' +
                ", melvodexForumId='" + melvodexForumId + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
