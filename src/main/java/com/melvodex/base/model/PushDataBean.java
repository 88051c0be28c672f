/*
 * Serializable push notification entry that groups one or more PushContent items under an id, a
 * type, pid and fid, with a count.
 */
package com.melvodex.base.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PushDataBean implements Serializable{

    private static final long serialVersionUID = -895793828434876292L;
    
    private int id;
    private String type;
    private String pid;
    private String fid;
    /**
     * Starts at 1 and is not tied to the size of pushContents; only setCount changes it.
     */
    private int count = 1;
    /**
     * Starts as an empty list. getPushContents returns this same list, and setPushContents
     * replaces it outright, so setting null makes later getters return null.
     */
    private ArrayList<PushContent> pushContents = new ArrayList<PushContent>();
    
    public int getCount() {
        return count;
    }
    public String getFid() {
        return fid;
    }
    public int getId() {
        return id;
    }
    public String getPid() {
        return pid;
    }
    public ArrayList<PushContent> getPushContents() {
        return pushContents;
    }
    public String getType() {
        return type;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setFid(String fid) {
        this.fid = fid;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
    public void setPushContents(ArrayList<PushContent> pushContents) {
        this.pushContents = pushContents;
    }
    public void setType(String type) {
        this.type = type;
    }
    
}
