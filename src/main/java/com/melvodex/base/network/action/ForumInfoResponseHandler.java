/*
 * Handles a single-forum reply for ForumInfoLoader.observeForum: it builds a forum from the reply,
 * caches it on the loader and emits it to the waiting subscriber.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.ParsedResponse;
import com.melvodex.base.util.TkRxException;

import org.json.JSONArray;

import rx.Emitter;
import app.util.JsonObjectReader;

public final class ForumInfoResponseHandler extends AjaxClient.ResultCallback {
    public ForumInfoResponseHandler(ForumInfoLoader loader, Emitter emitter) {
        this.owner = loader;
        this.emitter = emitter;
    }

    public final ForumInfoLoader owner;
    public final Emitter emitter;

    @Override
    public void onSuccess(Object result) {
        ForumInfoLoader loader = this.owner;
        MelvodexForum melvodexForum = null;
        ParsedResponse response = ParsedResponse.parse(result);
        if (response != null && response.dataObject != null) {
            JSONArray jsonArray = response.dataObject.optJSONArray("forums");
            // Only the first entry of "forums" is used; a missing or empty array leaves the forum
            // null.
            if (!JsonObjectReader.isEmpty(jsonArray)) {
                melvodexForum = androidx.datastore.preferences.core.c_2.v(jsonArray.optJSONObject(0));
                loader.cache.put("forum_cache_" + melvodexForum.getId(), melvodexForum, -1);
            }
        }
        // A reply without a forum, including a null parse result or a missing data object, ends
        // the stream with a TkRxException instead of a value.
        if (melvodexForum != null) {
            emitter.onNext(melvodexForum);
            emitter.onCompleted();
        } else emitter.onError(new TkRxException("Get Forum Info Failed"));
    }
}
