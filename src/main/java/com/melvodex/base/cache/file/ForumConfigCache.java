/*
 * Wraps a ForumConfig in a BaseCacheObject entry, with the constructor fixing how long it stays
 * valid after its write time.
 */
package com.melvodex.base.cache.file;

import com.melvodex.base.config.ForumConfig;

public class ForumConfigCache extends BaseCacheObject {
    private static final long serialVersionUID = -259993442539401170L;
    public ForumConfig forumConfig;

    public ForumConfigCache(ForumConfig forumConfig){
        this.forumConfig = forumConfig;
        // one day in milliseconds
        saveForTime = 86400000L;
    }
}
