/*
 * Stores a forum's cookies as a string map and reads them back from AccountOrderStore under the
 * forum URL, deleting an entry once it has expired.
 */
package com.melvodex.base.cache.file;

import store.AccountOrderStore;

import java.util.HashMap;

public class ForumCookiesCache extends BaseCacheObject {

    private static final long serialVersionUID = -4626996912260323516L;
    public HashMap<String, String> cookies;

    public static ForumCookiesCache getForumCookiesData(String forumUrl){
        ForumCookiesCache cookiesCache = null;
        if (AccountOrderStore.exists(forumUrl)){
            Object data = AccountOrderStore.read(forumUrl);
            if (data instanceof ForumCookiesCache){
                cookiesCache = (ForumCookiesCache) data;
                // Valid only while the age is under saveForTime: with writeTime 1000 and
                // saveForTime 500, a read at 1400 returns the entry, but a read at 1500 deletes it
                // and returns null.
                if (System.currentTimeMillis() - cookiesCache.writeTime < cookiesCache.saveForTime){
                    return cookiesCache;
                }else {
                    // expired entry is removed
                    AccountOrderStore.delete(forumUrl);
                }
            }
        }
        return null;
    }

}
