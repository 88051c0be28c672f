/*
 * Runs the same "search_user" request as SearchUserAction, but the reply goes to UserListCallback,
 * which emits the bare user list instead of a wrapped result.
 */
package app.pm;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class SearchUserPagedAction implements Action1 {
    public final UserParser parser;
    public final String keyword;
    public final int page;
    public final int perPage;

    public SearchUserPagedAction(UserParser parser, String keyword) {
        this.parser = parser;
        this.keyword = keyword;
        this.page = 1;
        this.perPage = 100;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void call(Object emitter) {
        MelvodexEngine engine = new MelvodexEngine(
                new UserListCallback(this, (Emitter) emitter), parser.forumStatus, parser.context, null
        );

        // The engine's own page and perPage are set to 0. The request map still carries page 1 and
        // perPage 100.
        engine.page = 0;
        engine.perPage = 0;
        AbstractMap map = new LinkedHashMap<>();
        map.put("keywords", keyword.getBytes());
        map.put("page", page);
        map.put("perPage", perPage);

        engine.sendSync("search_user", map, MelvodexEngine.PluginType.JSON);
    }
}
