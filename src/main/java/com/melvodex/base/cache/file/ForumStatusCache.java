/*
 * Caches a ForumStatus in AccountOrderStore under the forum URL, with one lookup that enforces the
 * entry's lifetime and one that ignores it.
 */
package com.melvodex.base.cache.file;

import com.melvodex.base.forum.ForumStatus;

import store.AccountOrderStore;

public class ForumStatusCache extends BaseCacheObject {

    private static final long serialVersionUID = 4284415670291730826L;
    public ForumStatus forumStatus;

    /**
     * Returns null when the key is missing, holds another type, or is at least saveForTime ms old.
     * An expired entry stays in the store, unlike in ForumCookiesCache.
     */
    public static ForumStatusCache getForumStatusData(String forumUrl){
        ForumStatusCache forumStatusCache = null;
        if (AccountOrderStore.exists(forumUrl)){
            Object cached = AccountOrderStore.read(forumUrl);
            if (cached instanceof ForumStatusCache){
                forumStatusCache = (ForumStatusCache) cached;
                if (System.currentTimeMillis() - forumStatusCache.writeTime < forumStatusCache.saveForTime) {
                    return forumStatusCache;
                }
            }
        }
        return null;
    }

    /**
     * Skips the age check, so a stored ForumStatusCache is returned however old it is. This suits
     * callers that prefer stale status to none.
     */
    public static ForumStatusCache getForumStatusDataIgnoreCacheTime(String forumUrl){
        ForumStatusCache forumStatusCache = null;
        if (AccountOrderStore.exists(forumUrl)){
            Object cached = AccountOrderStore.read(forumUrl);
            if (cached instanceof ForumStatusCache){
                forumStatusCache = (ForumStatusCache) cached;
                return forumStatusCache;
            }
        }
        return null;
    }


}
