/*
 * Summarizes one reply for display: who wrote it, its short content, follow state and reply time,
 * with two sets of author name and icon. getDisplayName and getDispalyIcon pick the tt values
 * whenever auId is positive. The forum variants prefer the plain values and fall back to the tt
 * ones when those are empty. Serialization is written by hand in one fixed field order.
 */
package com.melvodex.postlib.model;

import java.io.IOException;
import java.io.Serializable;

import app.util.StringUtils;

public class TopicReplyInfoBean implements Serializable
{
	private static final long serialVersionUID = 8822607517838133275L;

	/**
	 * A positive value switches getDisplayName and getDispalyIcon to the tt fields.
	 */
	private int auId = 0;
	
	private String userId = "";
	
	private String userName = "";
	
	private String userIconUrl = "";
	
	private String postId = "";
	
	private String shortContent = "";
	
	private boolean userCanFollow = true;
	
	private boolean userFollowed = false;
	
	private String ttUsername = "";
	
	private String ttUserIconUrl = "";
	
	private int replyTime = 0;

	public TopicReplyInfoBean()
	{
		super();
	}

	public int getAuId()
	{
		return auId;
	}

	public void setAuId(int auId)
	{
		this.auId = auId;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getUserName()
	{
		// Only the user name getter maps null to ""; the other string getters return whatever was
		// set, null included.
		return userName == null ? "" : userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getUserIconUrl()
	{
		return userIconUrl;
	}

	public void setUserIconUrl(String userIconUrl)
	{
		this.userIconUrl = userIconUrl;
	}

	public String getPostId()
	{
		return postId;
	}

	public void setPostId(String postId)
	{
		this.postId = postId;
	}

	public String getShortContent()
	{
		return shortContent;
	}

	public void setShortContent(String shortContent)
	{
		this.shortContent = shortContent;
	}

	public boolean isUserCanFollow()
	{
		return userCanFollow;
	}

	public void setUserCanFollow(boolean userCanFollow)
	{
		this.userCanFollow = userCanFollow;
	}

	public boolean isUserFollowed()
	{
		return userFollowed;
	}

	public void setUserFollowed(boolean userFollowed)
	{
		this.userFollowed = userFollowed;
	}

	public String getTtUsername()
	{
		return ttUsername;
	}

	public void setTtUsername(String ttUsername)
	{
		this.ttUsername = ttUsername;
	}

	public String getTtUserIconUrl()
	{
		return ttUserIconUrl;
	}

	public void setTtUserIconUrl(String ttUserIconUrl)
	{
		this.ttUserIconUrl = ttUserIconUrl;
	}

	public int getReplyTime()
	{
		return replyTime;
	}

	public void setReplyTime(int replyTime)
	{
		this.replyTime = replyTime;
	}
	
	
	public String getDispalyIcon(){
		// For auId 5 this returns ttUserIconUrl even when that is empty; for 0 or below it returns
		// userIconUrl.
		if(this.getAuId() > 0)
			return this.getTtUserIconUrl();
		
		return this.getUserIconUrl();
	}
	
	public String getDisplayName(){
		if(this.getAuId() > 0)
			return this.getTtUsername();
		
		return this.getUserName();
	}
	
	public String getForumDisplayIcon(){
        // Unlike getDispalyIcon, this ignores auId: a userIconUrl that StringUtils.isEmpty reports
        // as empty falls back to ttUserIconUrl.
        if (!StringUtils.isEmpty(userIconUrl)) {
            return userIconUrl;
        } else {
            return ttUserIconUrl;
        }
	}
	
	public String getForumDisplayName(){
        if (!StringUtils.isEmpty(userName)) {
            return userName;
        }else {
            return ttUsername;
        }
	}
	
	/**
	 * There is no defaultWriteObject and no try block. The eleven fields go out in this order,
	 * readObject must read the same order and types, and any IOException reaches the caller.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        out.writeInt(auId);
        out.writeObject(userId);
        out.writeObject(userName);
        out.writeObject(userIconUrl);
        out.writeObject(postId);
        out.writeObject(shortContent);
        out.writeBoolean(userCanFollow);
        out.writeBoolean(userFollowed);
        out.writeObject(ttUsername);
        out.writeObject(ttUserIconUrl);
        out.writeInt(replyTime);
    }

    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Deserialization skips the field initializers, so the "" and true defaults do not apply;
        // each field takes exactly the value written, null included.
        auId = in.readInt();
        userId = (String)in.readObject();
        userName = (String)in.readObject();
        userIconUrl = (String)in.readObject();
        postId = (String) in.readObject();
        shortContent = (String) in.readObject();
        userCanFollow = in.readBoolean();
        userFollowed = in.readBoolean();
        ttUsername = (String) in.readObject();
        ttUserIconUrl = (String) in.readObject();
        replyTime = in.readInt();
    }
}
