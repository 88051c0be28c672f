/*
 * Holds a saved forum login account whose nullable fields mirror table columns. Most getters
 * replace null with a default (0, "" or true), so callers can read an account built from the
 * id-only constructor without null checks. The password is kept encrypted: setPasswordWithEncode
 * optionally MD5-hashes and then encrypts with PbeCipher, and getPasswordWithDecode reverses the
 * encryption. The fixed serialVersionUID keeps serialized instances readable across compatible
 * changes.
 */
package com.melvodex.base.cache.dao.entity;

import cache.CacheDirectories;

import java.io.Serializable;

import app.util.PbeCipher;
import app.util.StringUtils;

public class ForumAccount implements Serializable {

	private static final long serialVersionUID = -5697958805855836229L;

	private Long id;
	private long forumId;
	private Integer userId;
	private String username;
	private String displayName;
	private String userIconUrl;    
	private Integer postCount;
	private Integer hide;
	private Integer useAuEmail;
	private Long listOrder;
	private Integer ssoStatus;
	private String password; //Encrypted
	/**
	 * A new instance starts with PMs enabled, and the getter also reports true when this is set to
	 * null.
	 */
	private Boolean isPmEnable = true;
	private Integer maxAvatarSize;
	private Integer maxAvatarHeight;
	private Integer maxAvatarWidth;    
    private Long    donationTime;

	public ForumAccount() {
	}
    
    public ForumAccount(Long id) {
        this.id = id;
    }

    /**
     * Stores every argument as given; null defaults are applied only by the getters on read.
     */
    public ForumAccount(Long id, long forumId, Integer userId,
			String username, String displayName, String userIconUrl,
			Integer postCount, Integer hide, Integer useAuEmail, Long listOrder,
			Integer ssoStatus, String password, Boolean isPmEnable,
			Integer maxAvatarSize, Integer maxAvatarHeight, Integer maxAvatarWidth, Long donationTime) {
		super();
		this.id = id;
		this.forumId = forumId;
		this.userId = userId;
		this.username = username;
		this.displayName = displayName;
		this.userIconUrl = userIconUrl;
		this.postCount = postCount;
		this.hide = hide;
		this.useAuEmail = useAuEmail;
		this.listOrder = listOrder;
		this.ssoStatus = ssoStatus;
		this.password = password;
		this.isPmEnable = isPmEnable;
		this.maxAvatarSize = maxAvatarSize;
		this.maxAvatarHeight = maxAvatarHeight;
		this.maxAvatarWidth = maxAvatarWidth;
        this.donationTime = donationTime;
	}

	public String getDisplayName() {
	    return null == displayName ? "" : displayName;
	}

	/**
	 * Prefers displayName and falls back to username; for example, displayName "" with username
	 * "bob" gives "bob", and both empty give "".
	 */
	public String getDisplayNameOrUsername(){
        if (!StringUtils.isEmpty(displayName)){
            return displayName;
        }else if (!StringUtils.isEmpty(username)) {
            return username;
        } else {
            return "";
        }
    }

    public Long getDonationTime() {
        return this.donationTime;
    }

	public long getForumId() {
		return this.forumId;
	}

	/**
	 * This and the numeric getters below return 0 for a null field, so a missing value reads the
	 * same as an explicit 0.
	 */
	public Integer getHide() {
		return hide==null?0:hide;
	}

	public Long getId() {
		return id;
	}

	public Boolean getIsPmEnable() {
		return isPmEnable==null?true:isPmEnable;
	}

	public Long getListOrder() {
		return listOrder==null?0:listOrder;
	}

	public Integer getMaxAvatarHeight() {
		return maxAvatarHeight==null?0:maxAvatarHeight;
	}

	public Integer getMaxAvatarSize() {
		return maxAvatarSize==null?0:maxAvatarSize;
	}

	public Integer getMaxAvatarWidth() {
		return maxAvatarWidth==null?0:maxAvatarWidth;
	}

	public String getPassword() {
	    return null == password ? "" : password;
	}

    /**
     * Returns the decrypted password; if decryption yields an empty result or throws, the stored
     * string is returned unchanged, which also covers a value that was saved without encryption.
     */
    public String getPasswordWithDecode() {
        String result;
        // The cipher is initialised before the static decrypt call, in the same order used by
        // setPasswordWithEncode.
        PbeCipher cipher = new PbeCipher();
        cipher.init();
        try {
            result = PbeCipher.decrypt(password);
            if (StringUtils.isEmpty(result)) {
                result = password;
            }
        } catch (Exception e) {
            result = password;
            //decode error.
        }
        return result;
    }

    public Integer getPostCount() {
        return postCount==null?0:postCount;
    }

    public Integer getSsoStatus() {
		return ssoStatus==null?0:ssoStatus;
	}

	public Integer getUseAuEmail() {
		return useAuEmail==null?0:useAuEmail;
	}
	public String getUserIconUrl() {
		return null == userIconUrl ? "" : userIconUrl;
	}
	public Integer getUserId() {
		return userId==null?0:userId;
	}
	public String getUsername() {
		return null ==username?"":username;
	}
	/**
	 * Reverse preference of getDisplayNameOrUsername: username first, then displayName, else "".
	 */
	public String getUsernameOrDisplayName(){
	    if (!StringUtils.isEmpty(username)) {
	        return username;
	    } else if (!StringUtils.isEmpty(displayName)){
	        return displayName;
	    } else {
	        return "";
	    }
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
    
    public void setDonationTime(Long time) {
        this.donationTime = time;
    }

	public void setForumId(long forumId) {
		this.forumId = forumId;
	}
	public void setHide(Integer hide) {
		this.hide = hide;
	}
	public void setId(Long id) {
		this.id = id;
	}

	public void setIsPmEnable(Boolean isPmEnable) {
		this.isPmEnable = isPmEnable;
	}

	public void setListOrder(Long listOrder) {
		this.listOrder = listOrder;
	}
	public void setMaxAvatarHeight(Integer maxAvatarHeight) {
		this.maxAvatarHeight = maxAvatarHeight;
	}
	public void setMaxAvatarSize(Integer maxAvatarSize) {
		this.maxAvatarSize = maxAvatarSize;
	}
	
	public void setMaxAvatarWidth(Integer maxAvatarWidth) {
		this.maxAvatarWidth = maxAvatarWidth;
	}
	public void setPassword(String password) {
		this.password = password;
	}
    
    /**
     * With needMd5Once set, the plaintext is replaced by its MD5 hash before encryption, so
     * getPasswordWithDecode later returns the hash rather than the original text.
     */
    public void setPasswordWithEncode(String password, boolean needMd5Once) {
        if (StringUtils.isEmpty(password)) {
            this.password = "";
        }
        //encrypt password before saving in table
        if (needMd5Once) {
            password = CacheDirectories.md5(password);
        }
        PbeCipher cipher = new PbeCipher();
        cipher.init();
        this.password = PbeCipher.encrypt(password);
    }

    public void setPostCount(Integer postCount) {
        this.postCount = postCount;
    }

	public void setSsoStatus(Integer ssoStatus) {
		this.ssoStatus = ssoStatus;
	}

	public void setUseAuEmail(Integer useAuEmail) {
		this.useAuEmail = useAuEmail;
	}

	public void setUserIconUrl(String userIconUrl) {
		this.userIconUrl = userIconUrl;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
}
