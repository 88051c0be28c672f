/*
 * Parses a suggestion reply into an ExpandableGroup titled with the query, emits it and then
 * completes; on error it emits null. Suggestions are kept only when the echoed keyword matches the
 * query ignoring case, and they are capped at the request's maxResults.
 */
package app.forum.action;

import java.util.ArrayList;

import org.json.JSONArray;

import app.forum.model.ExpandableGroup;

import com.melvodex.base.network.action.AjaxClient;

import rx.Emitter;

public final class SuggestCallback extends AjaxClient.ResultCallback {
    public SuggestCallback(SearchOnSubscribe parent, Emitter emitter) {
        this.owner = parent;
        this.emitter = emitter;
    }

    public final SearchOnSubscribe owner;
    public final Emitter emitter;

    @Override
    public void onSuccess(Object result) {
        ExpandableGroup<String> group = new ExpandableGroup<>();
        group.forumName = owner.query;
        ArrayList<String> items = group.getItems();
        SearchRequest config = owner.config;
        String query = owner.query;
        ArrayList<String> suggestions = new ArrayList<>();
        // the response is [query, [suggestion, ...]]
        try {
            JSONArray array = (JSONArray) result;
            String keyword = array.optString(0);
            JSONArray words = ((JSONArray) result).optJSONArray(1);
            // A mismatched echo, such as a reply to an earlier query, yields an empty group rather
            // than suggestions for another query.
            if (keyword.equalsIgnoreCase(query)) {
                // Example: with 10 words and maxResults 5, only the first five are kept.
                for (int i = 0; i < Math.min(words.length(), config.maxResults); i++) {
                    suggestions.add(words.optString(i));
                }
            }
        } catch (Exception e) {
            // malformed response: no suggestions
        }
        // Any parse failure, such as no array at index 1, leaves suggestions empty, so an empty
        // group is still emitted.
        items.addAll(suggestions);

        emitter.onNext(group);
        emitter.onCompleted();
    }

    @Override
    public void onError(Exception e) {
        emitter.onNext(null);
        emitter.onCompleted();
    }
}
