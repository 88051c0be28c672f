/*
 * Runs one search_topic request for the keyword on the forum's engine, asking for the first page
 * of 10 results. TopicResponseHandler emits the parsed topics.
 */
package app.api;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.Topic;

import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class TopicSearchAction implements Action1<Emitter<ArrayList<Topic>>> {

    public final SearchState source;
    public final ForumStatus status;

    public TopicSearchAction(SearchState source, ForumStatus status) {
        this.source = source;
        this.status = status;
    }

    @Override
    public void call(Emitter<ArrayList<Topic>> emitter) {
        MelvodexEngine engine = new MelvodexEngine(new TopicResponseHandler(this, emitter), status, source.context, null);
        AbstractMap<String, Object> map = new LinkedHashMap<>();
        byte[] bytes;
        try {
            // Encodes the keyword as UTF-8, falling back to the platform default charset if that
            // throws.
            bytes = source.keyword.getBytes(Charset.forName("UTF-8"));
        } catch (Exception e) {
            bytes = source.keyword.getBytes();
        }
        // Forums with JSON support get the keyword as a string; the others get the encoded bytes.
        if (status.isJsonSupport(source.context)) {
            map.put("keywords", source.keyword);
        } else {
            map.put("keywords", bytes);
        }
        map.put("page", 1);
        map.put("perPage", 10);
        // The engine's paging fields are set to the same 10 as the request map.
        engine.page = 10;
        engine.perPage = 10;
        // Cancellation is checked just before sending, and ends the stream with onError(null).
        if (source.cancelled) {
            emitter.onError(null);
        } else {
            engine.sendSync("search_topic", map, MelvodexEngine.PluginType.JSON);
        }
    }

}
