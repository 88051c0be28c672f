package com.melvodex.base.cache.dao.entity;

import java.util.Date;

public class PmBoxId {

    private String fid;
    private Date lastSavedTime;
    private String inboxId;
    private String sendBoxId;

    public PmBoxId() {
    }

    public PmBoxId(String fid) {
        this.fid = fid;
    }

    public PmBoxId(String fid, Date lastSavedTime, String inboxId, String sendBoxId) {
        this.fid = fid;
        this.lastSavedTime = lastSavedTime;
        this.inboxId = inboxId;
        this.sendBoxId = sendBoxId;
    }

    public String getFid() {
        return fid;
    }

    public String getInboxId() {
        return inboxId;
    }

    public Date getLastSavedTime() {
        return lastSavedTime;
    }

    public String getSendBoxId() {
        return sendBoxId;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setInboxId(String inboxId) {
        this.inboxId = inboxId;
    }

    public void setLastSavedTime(Date lastSavedTime) {
        this.lastSavedTime = lastSavedTime;
    }

    public void setSendBoxId(String sendBoxId) {
        this.sendBoxId = sendBoxId;
    }

}
