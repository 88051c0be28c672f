/*
 * An Rx action that runs "search_user" through the JSON plugin, with the keyword, page 1 and 100
 * per page. SearchUserResponseCallback parses the users and emits an OnlineUsersResult.
 */
package app.pm;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class SearchUserAction implements Action1 {
    public final UserParser parser;
    public final String keyword;
    public final int page;
    public final int perPage;

    public SearchUserAction(UserParser parser, String keyword) {
        this.parser = parser;
        this.keyword = keyword;
        this.page = 1;
        this.perPage = 100;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void call(Object emitter) {
        MelvodexEngine engine = new MelvodexEngine(
                new SearchUserResponseCallback(this, (Emitter) emitter), parser.forumStatus, parser.context, null
        );
        // The LinkedHashMap keeps the keys in insertion order: keywords, page, perPage. The
        // keyword is sent as bytes in the platform default charset. A null keyword throws before
        // any request is made.
        AbstractMap map = new LinkedHashMap<>();
        map.put("keywords", keyword.getBytes());
        map.put("page", page);
        map.put("perPage", perPage);

        engine.sendSync("search_user", map, MelvodexEngine.PluginType.JSON);
    }
}
