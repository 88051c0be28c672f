/*
 * Loads and saves one cached object holding an ordered string-to-string map. Both load and save
 * use the cache path that AccountOrderStore derives from the context, so the next load returns
 * what was last saved.
 */
package com.syledor.tapatalkpro.cache;

import android.content.Context;

import com.melvodex.base.cache.file.BaseCacheObject;

import store.AccountOrderStore;

import java.util.LinkedHashMap;

public class GlobalComposeCache extends BaseCacheObject {

	public LinkedHashMap<String, String> mLinkedHashMap = new LinkedHashMap<String, String>();

	/**
	 * Returns null when no cache exists at the path or when the loaded object is not this type, so
	 * callers must handle a missing cache.
	 */
	public static GlobalComposeCache getGlobalComposeCache(Context context) {
		GlobalComposeCache single = null;
		String cachePath = AccountOrderStore.getCachePath(context);
		if (AccountOrderStore.cacheExists(cachePath)) {
			Object savecache = AccountOrderStore.loadCache(cachePath);
			if (savecache instanceof GlobalComposeCache) {
				single = (GlobalComposeCache) savecache;
			}
		}
		return single;
	}

	public static void saveGlobalComposeCache(Context context, GlobalComposeCache global) {
		AccountOrderStore.saveCache(global, AccountOrderStore.getCachePath(context));
	}

}
