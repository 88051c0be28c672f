/*
 * Looks up forum details, preferring a cached copy and otherwise asking the server. loadForums
 * answers through a ForumCacheCallback, either at once from the cache or later through
 * ForumListResponseHandler, which reads this loader's callback field and cache. observeForum
 * returns an Observable that tries the cache, then ForumManager, then the server via
 * ForumInfoResponseHandler. Both handlers store fetched forums under "forum_cache_" plus the id,
 * the same key both lookups read.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.ApiUrls;

import java.util.ArrayList;

import app.cache.CacheManager;
import app.forum.ForumManager;
import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import app.util.StringUtils;

public final class ForumInfoLoader {
    public ForumInfoLoader(Context context) {
        // The application context is what the cache and later requests use.
        this.context = context.getApplicationContext();
        this.cache = CacheManager.getInstance(this.context);
    }

    public interface ForumCacheCallback {
        void onForumsLoaded(ArrayList<MelvodexForum> melvodexForums);
    }

    public interface ActivityCallback {}

    // fields
    public final Context context;
    public final CacheManager cache;
    /**
     * Overwritten by each loadForums call; ForumListResponseHandler reads it when the reply
     * arrives, so overlapping calls both report to the newest callback.
     */
    public ForumCacheCallback callback;

    public void loadForums(String fidsStr, ForumCacheCallback callback) {
        this.callback = callback;

        boolean needReq = true;
        // Only a single id can be answered from the cache: "12" looks up "forum_cache_12", while
        // "12,34", an empty string or null always goes to the server.
        if (!StringUtils.isEmpty(fidsStr)) {
            if (!fidsStr.contains(",")) {
                String cacheKey = "forum_cache_" + fidsStr;
                Object cachedForum = cache.get(cacheKey);
                if (cachedForum instanceof MelvodexForum) {
                    needReq = false;
                    ArrayList<MelvodexForum> forums = new ArrayList<>();
                    forums.add((MelvodexForum) cachedForum);
                    // A cache hit calls back synchronously, before loadForums returns, and no
                    // request is sent.
                    this.callback.onForumsLoaded(forums);
                }
            }
        }

        if (!needReq) return;

        String url = ApiUrls.buildForumListUrl(context, fidsStr);
        new OkTkAjaxAction(context).get(url, new ForumListResponseHandler(this));
    }

    /**
     * The lookup reruns for each subscription; an id found in neither the cache nor ForumManager
     * costs a server request each time.
     */
    public Observable<MelvodexForum> observeForum(final int forumId) {
        return Observable.create(
                new Action1<Emitter<MelvodexForum>>() {
                    @Override
                    public void call(Emitter<MelvodexForum> emitter) {
                        // cache check
                        Object cachedForum = cache.get("forum_cache_" + forumId);
                        if (cachedForum instanceof MelvodexForum) {
                            MelvodexForum forum = (MelvodexForum) cachedForum;
                            emitter.onNext(forum);
                            emitter.onCompleted();
                            return;
                        }
                        // try the forum manager
                        MelvodexForum forum = ForumManager.Holder.INSTANCE.getForum(forumId);
                        if (forum == null) {
                            // try server
                            String url = ApiUrls.buildForumListUrl(context, String.valueOf(forumId));
                            new OkTkAjaxAction(context).fetch(url, new ForumInfoResponseHandler(ForumInfoLoader.this, emitter));
                        } else {
                            // from the forum manager
                            emitter.onNext(forum);
                            emitter.onCompleted();
                        }
                    }
                }, Emitter.BackpressureMode.BUFFER);
    }
}
