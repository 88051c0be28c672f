/*
 * Loads one page of topics for the unread, latest or participated list, using a synchronous JSON
 * engine call whose response goes to TopicPageCallback. The parameters are built in insertion
 * order: user name, page, page size, search id and user id. The first and the last two of these
 * are added only when the type and forum status call for them.
 */
package app.social;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

import app.util.StringUtils;

import rx.Emitter;
import rx.functions.Action1;

public final class TopicPageLoader implements Action1 {
    public final TopicRepository repository;
    public final String type;
    public final int page;
    public final String searchId;

    public TopicPageLoader(int page, TopicRepository repository, String type, String searchId) {
        this.repository = repository;
        this.type = type;
        this.page = page;
        this.searchId = searchId;
    }

    @Override
    public final void call(Object o) {
        MelvodexEngine engine = new MelvodexEngine(new TopicPageCallback(this,(Emitter)o), this.repository.forumStatus, this.repository.context, null);
        AbstractMap params= new LinkedHashMap();
        if ("get_participated_topic".equals(type)) {
            // The user name is sent as bytes from String.getBytes, which uses the platform default
            // charset.
            params.put("username", this.repository.forumStatus.getCurrentUserName().getBytes());
        }
        // page is an item offset turned into a 1-based page number. Example: offset 20 with
        // perPage 10 gives page 3; offset 25 also gives 3 through integer division.
        params.put("page", this.page / this.repository.perPage + 1);
        params.put("perPage", this.repository.perPage);
        if (!StringUtils.isEmpty(searchId)) {
            params.put("searchId", searchId);
        } else if ("get_participated_topic".equals(type)) {
            // For participated topics, searchId is still sent, as an empty string when no search
            // id is given.
            params.put("searchId", "");
        }
        if ("get_participated_topic".equals(type)
                && this.repository.forumStatus.isSupportUserId()) {
            String userId = this.repository.forumStatus.getUserId();
            // The user id is added only when the forum supports it and the value is neither null
            // nor empty.
            if (userId != null && !userId.equals("")) {
                params.put("userId", this.repository.forumStatus.getUserId());
            }
        }
        // Only these three types send a request; any other type sends nothing.
        if ("get_unread_topic".equals(type)) {
            engine.sendSync("get_unread_topic", params, MelvodexEngine.PluginType.JSON);
        }
        if ("get_latest_topic".equals(type)) {
            engine.sendSync("get_latest_topic", params, MelvodexEngine.PluginType.JSON);
        }
        if ("get_participated_topic".equals(type)) {
            engine.sendSync("get_participated_topic", params, MelvodexEngine.PluginType.JSON);
        }
    }
}
