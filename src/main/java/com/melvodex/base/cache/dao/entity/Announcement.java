/*
 * Holds one announcement row: a Long id plus fid and topicId strings, stored through
 * AnnouncementDao. The no-argument and id-only constructors leave the other fields null.
 */
package com.melvodex.base.cache.dao.entity;

public class Announcement {
  private Long id;
  private String fid;
  private String topicId;
  
  
  

  public Announcement()
  {
  }
  
  
  

  public String getFid()
  {
    return this.fid;
  }
  
  public Long getId()
  {
    return this.id;
  }
  
  public String getTopicId()
  {
    return this.topicId;
  }
  
  public void setFid(String fid)
  {
    this.fid = fid;
  }
  
  public void setId(Long id)
  {
    this.id = id;
  }
  
  public void setTopicId(String topicId)
  {
    this.topicId = topicId;
  }
  
  public Announcement(Long id)
  {
    this.id = id;
  }
  
  public Announcement(Long id, String fid, String topicId)
  {
    this.id = id;
    this.fid = fid;
    this.topicId = topicId;
  }
}
