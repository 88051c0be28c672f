package com.melvodex.base.cache.dao.entity;

public class MessageStatus {

    private Long id;
    private String tid;
    private String fid;
    private String fuid;
    private Integer unread_count;

    public MessageStatus() {
    }

    public MessageStatus(Long id) {
        this.id = id;
    }

    public MessageStatus(Long id, String tid, String fid, String fuid, Integer unread_count) {
        this.id = id;
        this.tid = tid;
        this.fid = fid;
        this.fuid = fuid;
        this.unread_count = unread_count;
    }

    public String getFid() {
        return fid;
    }

    public String getFuid() {
        return fuid;
    }

    public Long getId() {
        return id;
    }

    public String getTid() {
        return tid;
    }

    public Integer getUnread_count() {
        return unread_count;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setUnread_count(Integer unread_count) {
        this.unread_count = unread_count;
    }

}
