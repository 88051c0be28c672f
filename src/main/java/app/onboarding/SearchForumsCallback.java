/*
 * Turns the reply to a SearchForumsLoader request into a ForumListParser.Result and emits it once,
 * followed by completion. The result carries the server's success flag and the parsed forum list.
 */
package app.onboarding;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

import java.util.ArrayList;

import org.json.JSONArray;

import rx.Emitter;

import app.util.JsonObjectReader;

public final class SearchForumsCallback extends AjaxClient.ResultCallback {
    public final Emitter emitter;
    public final SearchForumsLoader loader;

    public SearchForumsCallback(SearchForumsLoader loader, Emitter emitter) {
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(Object result) {
        // Remains null when the reply cannot be parsed or has no data object, and in that case
        // null is emitted.
        ForumListParser.Result result2 = null;
        ParsedResponse response = ParsedResponse.parse(result);
        if (!(response == null || response.dataObject == null)) {
            ForumListParser photoRepository = this.loader.repository;
            JSONArray forums = new JsonObjectReader(response.dataObject).getArray("melvodex_forums");
            photoRepository.getClass();
            // tags is null when the forums array is missing or empty, even if success is true.
            ArrayList photoList = ForumListParser.parseForumList(forums);
            ForumListParser.Result forumListResult = new ForumListParser.Result();
            forumListResult.success = response.success;
            int code = response.code % 10000;
            forumListResult.tags = photoList;
            result2 = forumListResult;
        }
        this.emitter.onNext(result2);
        this.emitter.onCompleted();
    }

    @Override
    public final void onError(Exception e) {
        onSuccess(null);
        this.emitter.onError(e);
    }
}
