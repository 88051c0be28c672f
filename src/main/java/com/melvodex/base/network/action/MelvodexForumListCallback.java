/*
 * Converts a forum-list reply into MelvodexForum objects and ends by calling the ForumListAction
 * callback. That call gets null when no forum array was found.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.ParsedResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MelvodexForumListCallback extends AjaxClient.ResultCallback<Object> {
    public final ForumListAction forumLoader;

    public MelvodexForumListCallback(ForumListAction forumLoader) {
        this.forumLoader = forumLoader;
    }

    @Override
    public final void onSuccess(Object response) {
        ArrayList<MelvodexForum> forums = null;
        ForumListAction loader = forumLoader;

        // A null reply, which is how errors arrive, or any reply that is not a JSONObject, gives
        // null.
        if (response == null || !(response instanceof JSONObject)) {
            loader.callback.onForumsLoaded(null);
            return;
        }

        ParsedResponse parsedResponse = ParsedResponse.parse(response);
        JSONObject data = parsedResponse.dataObject;

        if (data != null && (data.has("forums") || data.has("melvodex_forums"))) {
            // "melvodex_forums" takes precedence over "forums" when both keys are present.
            JSONArray forumList = data.optJSONArray("melvodex_forums");
            if (forumList == null) {
                forumList = data.optJSONArray("forums");
            }

            if (forumList != null) {
                forums = new ArrayList<>();
                // One try wraps the whole loop, so an item that throws stops parsing and keeps the
                // forums before it: a failure at index 3 delivers items 0 to 2.
                try {
                    for (int i = 0; i < forumList.length(); i++) {
                        MelvodexForum forum = androidx.datastore.preferences.core.c_2.v(forumList.optJSONObject(i));
                        forums.add(forum);
                    }
                } catch (Exception e) {
                }

            }
        }
        loader.callback.onForumsLoaded(forums);
    }
}
