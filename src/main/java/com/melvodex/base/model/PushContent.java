/*
 * Serializable record of one pushed post: pid, title, content, author and authorid, a count and a
 * dateline number.
 */
package com.melvodex.base.model;

import java.io.Serializable;

public class PushContent implements Serializable {
    private static final long serialVersionUID = -192997293317887714L;

    public String pid;
    public String content;
    public String title;
    public String authorid;
    public String author;
    public int    count;
    public long dateline;
    
}
