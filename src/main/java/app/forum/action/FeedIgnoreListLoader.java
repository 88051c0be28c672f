/*
 * Parses the ignored-topic reply into TextHolder entries that carry each topic title, then passes
 * the list, or null, to the topic-list callback held by the IgnoreListCallback. The result is
 * taken as a JSONObject and run through ParsedResponse, and the "list" array of its data object is
 * walked in order.
 */
package app.forum.action;

import com.syledor.tapatalkpro.settings.FeedIgnoreDiscussionActivity;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

import app.ads.TextHolder;
import app.util.JsonObjectReader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the ignored topic list and hands it, or null on failure, to the activity's callback.
 */
public final class FeedIgnoreListLoader extends AjaxClient.ResultCallback {
    public final IgnoreListCallback listener;

    public FeedIgnoreListLoader(IgnoreListCallback ignoreListCallback) {
        listener = ignoreListCallback;
    }

    @Override
    public final void onSuccess(Object result) {
        // A result that is not a JSONObject throws ClassCastException here; a null result is
        // reported as null.
        JSONObject json = (JSONObject) result;
        if (json == null) {
            ((FeedIgnoreDiscussionActivity.TopicListCallback) listener.resultListener).onTopicsLoaded(null);
            return;
        }
        ParsedResponse parsed = ParsedResponse.parse(json);
        if (parsed != null && parsed.success && parsed.dataObject != null) {
            JSONObject body = parsed.dataObject;
            ArrayList<TextHolder> items = new ArrayList<>();
            // A body without a "list" key is not treated as a failure: the still-empty list is
            // delivered, not null.
            if (body.has("list")) {
                JSONArray items2 = body.optJSONArray("list");
                // optJSONArray returns null when "list" is present but not an array, and that case
                // is reported as null.
                if (items2 != null) {
                    int i = 0;
                    while (i < items2.length()) {
                        JsonObjectReader r = new JsonObjectReader(items2.optJSONObject(i));
                        TextHolder item = new TextHolder();
                        // The fid, pid and tid reads keep no value; only topic_title is stored, so
                        // a two-entry array yields two holders, each holding one title.
                        r.getString("fid");
                        r.getString("pid");
                        r.getString("tid");
                        item.value = r.getString("topic_title");
                        items.add(item);
                        i++;
                    }
                } else {
                    ((FeedIgnoreDiscussionActivity.TopicListCallback) listener.resultListener).onTopicsLoaded(null);
                    return;
                }
            }
            ((FeedIgnoreDiscussionActivity.TopicListCallback) listener.resultListener).onTopicsLoaded(items);
            return;
        }
        ((FeedIgnoreDiscussionActivity.TopicListCallback) listener.resultListener).onTopicsLoaded(null);
    }
}
