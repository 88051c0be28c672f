/*
 * Holds a user's name, id, avatar URL and auid, with hand-written Java serialization. writeObject
 * and readObject stream the four values in the same fixed order: avatar URL, userid, username,
 * auid. The order in one method can only change together with the order in the other.
 */
package com.melvodex.base.model;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = -8184161264111195465L;
	private String username = "";
	private String userid = "";
	private String userAvatarUrl = "";
	private int userAuid = 0;
	
	/**
	 * Any read failure is swallowed. Fields not read by then keep JVM defaults (null or 0),
	 * because field initializers do not run during deserialization.
	 */
	private void readObject(ObjectInputStream in) {
		try {
	        userAvatarUrl = (String) in.readObject();
	        userid = (String) in.readObject();
	        username = (String) in.readObject();
	        userAuid = (Integer) in.readObject();
        } catch (Exception editException) {
        }
	}
	
	private void writeObject(ObjectOutputStream out) {
        try {
        	out.writeObject(userAvatarUrl);
        	out.writeObject(userid);
        	out.writeObject(username);
        	// userAuid is autoboxed to Integer here, which readObject casts back to Integer and
        	// unboxes.
        	out.writeObject(userAuid);
        } catch (Exception editException) {
        }
	}

	
	public int getUserAuid() {
		return userAuid;
	}
	public String getUserAvatarUrl() {
		return userAvatarUrl;
	}
	public String getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	
	/**
	 * Leaves userAuid unchanged; the four-argument form below also sets it.
	 */
	public void initUserInfo(String username,String userid,String userAvatarUrl) {
		setUsername(username);
		setUserid(userid);
		setUserAvatarUrl(userAvatarUrl);
	}
	public void initUserInfo(String username,String userid,String userAvatarUrl,int userAuid) {
		setUsername(username);
		setUserid(userid);
		setUserAvatarUrl(userAvatarUrl);
		setUserAuid(userAuid);
	}
	public void setUserAuid(int userAuid) {
		this.userAuid = userAuid;
	}
	public void setUserAvatarUrl(String userAvatarUrl) {
		this.userAvatarUrl = userAvatarUrl;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
