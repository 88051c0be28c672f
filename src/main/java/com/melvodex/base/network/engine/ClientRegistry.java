/*
 * Keeps one OkHttpClientWrapper per forum id inside a lazily built singleton, so every request for
 * the same forum shares that wrapper's OkHttpClient.
 */
package com.melvodex.base.network.engine;

import android.util.SparseArray;

import com.melvodex.base.model.MelvodexForum;

/**
 * 注册论坛客户端
 */
public final class ClientRegistry {
    public static final class Holder {
        public static final ClientRegistry INSTANCE = new ClientRegistry();
    }

    public final SparseArray<OkHttpClientWrapper> clients =
            new SparseArray<>();

    /**
     * Synchronized so that two threads asking for a new forum id cannot both create and store a
     * wrapper.
     */
    public final synchronized OkHttpClientWrapper getClientForForum(MelvodexForum forum) {
        if (clients.get(forum.getId()) == null) {
            OkHttpClientWrapper wrapper = new OkHttpClientWrapper();
            clients.append(forum.getId(), wrapper);
        }
        return clients.get(forum.getId());
    }
}
