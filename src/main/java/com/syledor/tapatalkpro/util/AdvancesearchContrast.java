package com.syledor.tapatalkpro.util;

import java.io.Serializable;

/**
 * The criteria of a forum search: the words, where to look (a subforum, a thread, one member's
 * posts) and whether posts or topics come back.
 */
public class AdvancesearchContrast implements Serializable {
    public String KEYWORD;
    public String USERNAME;
    public String USERID;
    public String FORUMID;
    public String THREADID;
    public boolean TITLEONLY;
    public boolean SHOWPOSTS;
    public boolean STARTBY;
}
