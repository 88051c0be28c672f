/*
 * Observable.create action that sends a search_post request through MelvodexEngine, with the
 * stored parameters and the JSON plugin type. The response reaches the subscriber through
 * EmitterResponseCallback, which emits it and completes.
 */
package app.forum.userpicker;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.LinkedHashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class SearchPostCall implements Action1 {

    public final SearchDataSource helper;
    public final LinkedHashMap params;

    public SearchPostCall(SearchDataSource searchDataSource, LinkedHashMap linkedHashMap) {
        this.helper = searchDataSource;
        this.params = linkedHashMap;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        SearchDataSource searchDataSource = this.helper;
        // sendSync runs on the thread that subscribes, so that thread waits for the request.
        new MelvodexEngine(new EmitterResponseCallback(emitter), searchDataSource.forumStatus, searchDataSource.appContext, null).sendSync("search_post", this.params, MelvodexEngine.PluginType.JSON);
    }
}
