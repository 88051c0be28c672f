/*
 * Caches a FunctionConfig in AccountOrderStore under the forum URL and returns it only while it is
 * still within its lifetime.
 */
package com.melvodex.base.cache.file;

import com.melvodex.base.config.FunctionConfig;

import store.AccountOrderStore;

public class FunctionConfigCache extends BaseCacheObject {
    private static final long serialVersionUID = -2816490978442634289L;
    public FunctionConfig functionConfig;

    public static FunctionConfigCache getFunctionConfigCache(String forumUrl){
        FunctionConfigCache config = null;
        if (AccountOrderStore.exists(forumUrl)){
            Object cached = AccountOrderStore.read(forumUrl);
            if (cached instanceof FunctionConfigCache){
                config = (FunctionConfigCache) cached;
                // Expired or wrongly typed entries give null but are left in the store; e.g. an
                // age of 499 with saveForTime 500 still returns the entry.
                if (System.currentTimeMillis() - config.writeTime < config.saveForTime) {
                    return config;
                }
            }
        }
        return null;
    }
}
