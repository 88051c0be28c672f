package com.melvodex.base.cache.dao.entity;

import java.io.Serializable;
import java.util.Date;

public class PushNotification implements Serializable {

    private static final long serialVersionUID = 7262683772510568262L;
	private Long id;
	private String type;
	private String forum_chat_id;
	private Date timestamp;
	private String did;
	private String pid;
	private String author;
	private String uid;
	private String author_avatar;
	private String title;
	private String content;
	private String room_type;
	private String sub_type;
	private String subfid;
	private String room_name;
	private String location;
	private String event;
	private String alert;
	private String topic_image;
	private String msg;
	private String feedId;
	
    public final static String ForumName = "fname";

    public PushNotification() {
    }

    public PushNotification(Long id) {
        this.id = id;
    }

    public PushNotification(Long id, String type, String forum_chat_id, Date timestamp, String did, String pid, String author, String uid, String author_avatar, String title, String content, String room_type, String sub_type, String subfid, String room_name, String location, String event, String alert, String topic_image, String msg, String extra) {
        this.id = id;
        this.type = type;
        this.forum_chat_id = forum_chat_id;
        this.timestamp = timestamp;
        this.did = did;
        this.pid = pid;
        this.author = author;
        this.uid = uid;
        this.author_avatar = author_avatar;
        this.title = title;
        this.content = content;
        this.room_type = room_type;
        this.sub_type = sub_type;
        this.subfid = subfid;
        this.room_name = room_name;
        this.location = location;
        this.event = event;
        this.alert = alert;
        this.topic_image = topic_image;
        this.msg = msg;
        this.feedId = extra;
    }

    public String getAlert() {
        return alert;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public String getContent() {
        return content;
    }

    public String getDid() {
        return did;
    }

    public String getEvent() {
        return event;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getForum_chat_id() {
        return forum_chat_id;
    }

    public Long getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getMsg() {
        return msg;
    }

    public String getPushId() {
        return pid;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRoom_type() {
        return room_type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getSubfid() {
        return subfid;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic_image() {
        return topic_image;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setForum_chat_id(String forum_chat_id) {
        this.forum_chat_id = forum_chat_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPushId(String pid) {
        this.pid = pid;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public void setSubfid(String subfid) {
        this.subfid = subfid;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopic_image(String topic_image) {
		this.topic_image = topic_image;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
