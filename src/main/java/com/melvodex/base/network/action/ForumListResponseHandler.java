/*
 * Completes ForumInfoLoader.loadForums when the cache could not answer: it parses the reply,
 * collects the forums it can build and hands the list to the loader's current callback.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.ParsedResponse;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Turns a forum list reply into MelvodexForum objects and caches each one under "forum_cache_"
 * plus its id.
 */
public final class ForumListResponseHandler extends AjaxClient.ResultCallback {
    public ForumListResponseHandler(ForumInfoLoader loader) { this.loader = loader; }

    public final ForumInfoLoader loader;

    @Override
    public void onSuccess(Object result) {
        ForumInfoLoader loader = this.loader;
        // Without a callback the reply is dropped and nothing is cached.
        if (loader.callback == null) return;

        ArrayList<MelvodexForum> forums = new ArrayList<>();
        ParsedResponse response = ParsedResponse.parse(result);
        if (response != null && response.dataObject != null) {
            // A failure partway stops the loop but keeps earlier forums: an error on the third
            // entry yields two; a missing "forums" array yields an empty list.
            try {
                JSONArray forumsJS = response.dataObject.optJSONArray("forums");
                for (int i = 0; i < forumsJS.length(); i++) {
                    MelvodexForum melvodexForum = androidx.datastore.preferences.core.c_2.v(forumsJS.getJSONObject(i));
                    forums.add(melvodexForum);
                    loader.cache.put("forum_cache_" + melvodexForum.getId(), melvodexForum, -1);
                }
            } catch (Exception ignored) {}
        }
        // Runs whenever a callback is set, even with an empty list.
        loader.callback.onForumsLoaded(forums);
    }
}
