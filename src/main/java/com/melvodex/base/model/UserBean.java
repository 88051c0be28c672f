/*
 * Holds one user's profile, ids, VIP state and social flags as a serializable, cloneable bean. The
 * id getters turn null or non-positive auid, fid and fuid into 0, and several string getters turn
 * null into an empty string or a default. equals, isTapaUser and multiCheckCopyProperty all work
 * on these normalized values rather than on the raw fields. multiCheckCopyProperty merges a
 * fresher bean into this one, and compareTo orders beans by tapaUsername, ignoring case.
 */
package com.melvodex.base.model;

import java.io.Serializable;
import java.util.Date;

import app.util.StringUtils;

/**
 * Equality is decided by the first rule whose ids are set: auid when both sides have one, else fid
 * plus fuid when this side has both, else email. hashCode is the same for every bean, because these
 * rules can make beans with different auids, fids or emails equal.
 */
public class UserBean implements Serializable,Comparable<UserBean>,Cloneable{
	private static final long serialVersionUID = -8986654746702150268L;
	/**
	 * A value of 0 here, and anything getAuid turns into 0, means the user has no auid.
	 */
	private Integer auid = 0;
	private Integer fid = 0;
	private Integer fuid = 0;
	private String userName;
	private String userIdentity = "normal"; //默认用户为正常用户
	private String forumUserDisplayName;
	private String forumUsername;
	private String email;
	private int vipStatus;
	private boolean isVipPlus;
	private boolean isFollowing;
	private boolean isApproved;
	private String forumAvatarUrl;
	private String tapaAvatarUrl;
	private String tapaUsername;
	private String forumName;
	private String lastActivity;
	private long lastActivityTimestamp;
	private Date lastActivityTime;
	
	private int isSendInviteEmail;
    private int ledgerAuid;
    private boolean isShowInMelvodex = false;
    private boolean isInvited;
    private boolean forumProfileEnable = true;
    private boolean isBlocked;
    private boolean blocking;

	private float gotAirdropGoldPointCount;
	private int diamondAwardGiftCount; //钻石数
	private int goldenAwardGiftCount;  //黄金数
	private int silverAwardGiftCount;  //白银数
	private boolean isLightHouse;
	private boolean isTempVip;
	private int followerCount;
	private int followingCount;

	private boolean isChatAble;
	private boolean isOnline;//是否在线
	private boolean isChecked; //选中

	/**
	 * Copies the fields shallowly through Object.clone, so the Date and the strings are shared
	 * with the original. If cloning throws, the same instance is returned instead of a copy.
	 */
	public Object clone(){
		try {
			return super.clone();
		} catch (Exception e) {
			return this;
		}
	}

	public UserBean(){
		
	}
	
	/**
	 * Ids are stored as given, including null; the getters later read null as 0.
	 */
	public UserBean(Integer auid, Integer fid, Integer fuid){
		super();
		this.auid = auid;
		this.fid = fid;
		this.fuid = fuid;
	}

	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof UserBean))
			return false;
		// For example, auids 7 and 7 give true, and 7 and 9 give false without looking at fid or
		// email. A 0 auid on either side falls through to the next rule.
		if(getAuid() != 0 && ((UserBean)obj).getAuid() != 0)
			return getAuid() == ((UserBean) obj).getAuid();
		// Only this side's fid and fuid are checked for being set; if the other side has 0 there,
		// the comparison simply yields false.
		if(getFid() != 0 && getFuid() !=0)
			return (getFid() == ((UserBean)obj).getFid()) && (getFuid() ==((UserBean)obj).getFuid());
		// getEmail returns an empty string for null, so this does not throw on a missing email,
		// and two beans with no email compare equal.
		return getEmail().equals(((UserBean)obj).getEmail());
	}

	public int getAuid() {
		// Null, 0 and negative values all return 0; for example -3 gives 0 and 12 gives 12.
		return auid == null ? 0 : auid > 0 ? auid : 0;
	}

	public int getDiamondAwardGiftCount() {
		return diamondAwardGiftCount;
	}

	public String getEmail() {
		return email == null ? "" : email;
	}
	
	public int getFid() {
		return fid == null ? 0 : fid > 0 ? fid : 0;
	}

	public int getFollowerCount() {
		return followerCount;
	}

	public int getFollowingCount() {
		return followingCount;
	}

	public String getForumAvatarUrl() {
		return forumAvatarUrl == null ? "" : forumAvatarUrl;
	}

	public String getForumName() {
		return forumName == null ? "" : forumName;
	}

	public String getForumUserDisplayName() {
		return forumUserDisplayName;
	}

	/**
	 * Falls back to forumUsername when the display name is empty. If forumUsername was null, it
	 * stores an empty string there, so this getter also changes the bean's state.
	 */
	public String getForumUserDisplayNameOrUserName() {
		if(!StringUtils.isEmpty(forumUserDisplayName)){
			return forumUserDisplayName;
		}else{
			forumUsername = forumUsername == null ? "" : forumUsername;
			return forumUsername;
		}
	}
	
	public String getForumUsername() {
		return forumUsername == null ? "" : forumUsername;
	}
	
	/**
	 * Falls back in turn through the display name, then forumUsername, then tapaUsername, and
	 * yields an empty string if all three are missing.
	 */
	public String getForumUsernameOrTapaUserName(){
		if(StringUtils.isEmpty(getForumUserDisplayNameOrUserName())){
			return getTapaUsername();
		}else{
			return getForumUserDisplayNameOrUserName();
		}
	}

	public int getFuid() {
		return fuid == null ? 0 : fuid > 0 ? fuid : 0;
	}

	public int getGoldenAwardGiftCount() {
		return goldenAwardGiftCount;
	}

	public float getGotAirdropGoldPointCount() {
		return gotAirdropGoldPointCount;
	}

	public int getIsSendInviteEmail() {
		return isSendInviteEmail;
	}

	public String getLastActivity() {
		return lastActivity;
	}

	public Date getLastActivityTime() {
		return lastActivityTime;
	}

	public long getLastActivityTimestamp() {
		return lastActivityTimestamp;
	}

	public int getLedgerAuid() {
		return ledgerAuid;
	}

	public int getSilverAwardGiftCount() {
		return silverAwardGiftCount;
	}

	public String getTapaAvatarUrl() {
		return tapaAvatarUrl;
	}

	public String getTapaUsername() {
		return tapaUsername == null ? "" : tapaUsername;
	}

	public String getUserIdentity() {
		// A null identity reads as the default "normal", even if it was set to null explicitly.
		return userIdentity == null? "normal" : userIdentity;
	}

	@Deprecated
    public String getUserName() {
		return userName == null ? "" : userName;
	}

	/** 用户的vip状态
     * 0 没有 vip*/
	public int getVipStatus() {
		return vipStatus;
	}

	@Override
	public int hashCode() {
		// All beans hash to 0 so that hashCode agrees with equals; correct but slow in large hash sets.
		return 0;
	}

	public boolean isApproved() {
		return isApproved;
	}

	public boolean isBlocked() {
		return isBlocked;
	}

	public boolean isBlocking() {
		return blocking;
	}

	public boolean isChecked(){
		return isChecked;
	}

	public boolean isFollowing() {
		return isFollowing;
	}

	public boolean isForumProfileEnable() {
		return forumProfileEnable;
	}

	public boolean isInvited() {
		return isInvited;
	}
    
	public boolean isLightHouse() {
		return isLightHouse;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public boolean isShowInMelvodex() {
		return isShowInMelvodex;
	}

	/**
	 * A user counts as a tapa user only when the normalized auid is positive, so a null or
	 * negative auid gives false.
	 */
	public boolean isTapaUser() {
		return getAuid() > 0;
	}

	public boolean isTempVip() {
		return isTempVip;
	}

	public boolean isVip() {
		// Any positive vipStatus counts as VIP, and 0 or negative values do not; isVipPlus and
		// isTempVip are separate flags that this check ignores.
		return vipStatus > 0;
	}

	public boolean isVipPlus() {
		return isVipPlus;
	}

	/**
	 * 多帐号登陆用户信息刷新复制
	 * @param userBean
	 */
	public void multiCheckCopyProperty(UserBean userBean) {
		// Ids are copied only when positive, so a source with a missing id never erases an id this
		// bean already holds.
		if(userBean == null)
			return;
		if(userBean.getAuid()>0){setAuid(userBean.getAuid());}
		if(userBean.getFid()>0) { setFid(userBean.getFid());}
		if(userBean.getFuid()>0) {setFuid(userBean.getFuid());}

		// Strings are copied only when non-empty, and the timestamp only when positive; otherwise
		// this bean keeps its own values.
		if( StringUtils.isNotEmpty(userBean.getForumName())) { setForumName(userBean.getForumName()); }
		if( StringUtils.isNotEmpty(userBean.getTapaUsername())) { setTapaUsername(userBean.getTapaUsername()); }
		if( StringUtils.isNotEmpty(userBean.getTapaAvatarUrl())) { setTapaAvatarUrl(userBean.getTapaAvatarUrl()); }
		if( StringUtils.isNotEmpty(userBean.getLastActivity())) { setLastActivity(userBean.getLastActivity()); }
		if( userBean.getLastActivityTimestamp() > 0) { setLastActivityTimestamp(userBean.getLastActivityTimestamp()); }
		
		// VIP status and relationship flags are overwritten unconditionally, so a false or 0 in
		// the source clears them here.
		setVipStatus(userBean.getVipStatus());
		setIsFollowing(userBean.isFollowing());
		setForumProfileEnable(userBean.isForumProfileEnable());
		setBlocked(userBean.isBlocked());
		setBlocking(userBean.isBlocking());
		
		// These flags are read directly from the source's fields rather than through getters, and
		// like the lines above they are always overwritten.
		setVipPlus(userBean.isVipPlus);
		setLightHouse(userBean.isLightHouse);
		setTempVip(userBean.isTempVip);
	}

	public void setApproved(boolean isApproved) {
		this.isApproved = isApproved;
	}

	public void setAuid(Integer auid) {
		this.auid = auid;
	}

	public void setBlocked(boolean isBlocked) {
		this.isBlocked = isBlocked;
	}

	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	public void setChatAble(boolean isChatAble) {
		this.isChatAble = isChatAble;
	}

	public void setDiamondAwardGiftCount(int diamondAwardGiftCount) {
		this.diamondAwardGiftCount = diamondAwardGiftCount;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFid(Integer fid) {
		this.fid = fid;
	}

	public void setFollowerCount(int followerCount) {
		this.followerCount = followerCount;
	}

	public void setFollowingCount(int followingCount) {
		this.followingCount = followingCount;
	}

	public void setForumAvatarUrl(String forumAvatarUrl) {
		this.forumAvatarUrl = forumAvatarUrl;
	}

	public void setForumName(String forumName) {
		this.forumName = forumName;
	}
	public void setForumProfileEnable(boolean forumProfileEnable) {
		this.forumProfileEnable = forumProfileEnable;
	}
	public void setForumUserDisplayName(String forumUserDisplayName) {
		this.forumUserDisplayName = forumUserDisplayName;
	}

	public void setForumUsername(String forumUsername) {
		this.forumUsername = forumUsername;
	}

	public void setFuid(Integer fuid) {
		this.fuid = fuid;
	}

	public void setGoldenAwardGiftCount(int goldenAwardGiftCount) {
		this.goldenAwardGiftCount = goldenAwardGiftCount;
	}
	
	public void setGotAirdropGoldPointCount(float gotAirdropGoldPointCount) {
		this.gotAirdropGoldPointCount = gotAirdropGoldPointCount;
	}
	
	public void setInvited(boolean isInvited) {
		this.isInvited = isInvited;
	}
	
	public void setIsChecked(boolean checked){
		isChecked = checked;
	}

	public void setIsFollowing(boolean isFollowing) {
		this.isFollowing = isFollowing;
	}
	
	public void setIsSendInviteEmail(int isSendInviteEmail) {
		this.isSendInviteEmail = isSendInviteEmail;
	}
	
	public void setLastActivity(String lastActivity) {
		this.lastActivity = lastActivity;
	}
	
	public void setLastActivityTime(Date lastActivityTime) {
		this.lastActivityTime = lastActivityTime;
	}

	public void setLastActivityTimestamp(long lastActivityTimestamp) {
		this.lastActivityTimestamp = lastActivityTimestamp;
	}
	
	public void setLedgerAuid(int ledgerAuid) {
		this.ledgerAuid = ledgerAuid;
	}

	public void setLightHouse(boolean isLightHouse) {
		this.isLightHouse = isLightHouse;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public void setShowInMelvodex(boolean isShowInMelvodex) {
		this.isShowInMelvodex = isShowInMelvodex;
	}

	public void setSilverAwardGiftCount(int silverAwardGiftCount) {
		this.silverAwardGiftCount = silverAwardGiftCount;
	}
	
	public void setTapaAvatarUrl(String tapaAvatarUrl) {
		this.tapaAvatarUrl = tapaAvatarUrl;
	}

	public void setTapaUsername(String tapaUsername) {
		this.tapaUsername = tapaUsername;
	}

	public void setTempVip(boolean isTempVip) {
		this.isTempVip = isTempVip;
	}

	public void setUserIdentity(String userIdentity) {
		this.userIdentity = userIdentity;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setVipPlus(boolean isVipPlus) {
		this.isVipPlus = isVipPlus;
	}

	public void setVipStatus(int vipStatus) {
		this.vipStatus = vipStatus;
	}

	@Override
	public int compareTo(UserBean o) {
		// Orders beans case-insensitively by lowercasing both tapaUsernames. A null name reads as
		// an empty string and sorts first, for example "" before "alice" before "Bob".
		return this.getTapaUsername().toLowerCase().compareTo(o.getTapaUsername().toLowerCase());
	}

}
