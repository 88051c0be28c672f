/*
 * Serves as the body of an Rx Observable.create: on subscription it builds an engine for the data
 * source's forum status and app context.
 */
package app.forum.userpicker;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.LinkedHashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class SearchTopicAction implements Action1 {
    public final SearchDataSource dataSource;
    public final LinkedHashMap params;

    public SearchTopicAction(SearchDataSource dataSource, LinkedHashMap params) {
        this.dataSource = dataSource;
        this.params = params;
    }

    @Override
    public final void call(Object value) {
        // The request is sent synchronously as JSON "search_topic" with the stored parameters, and
        // the reply goes to the subscriber's emitter through EngineResponseEmitter.
        new MelvodexEngine(
                new EngineResponseEmitter((Emitter) value),
                dataSource.forumStatus,
                dataSource.appContext, null
        ).sendSync(
                "search_topic", this.params, MelvodexEngine.PluginType.JSON
        );
    }
}
