/*
 * Runs one forum search request when an Rx Observable subscribes. It builds a parameter map from
 * the criteria, page and search id and sends it through MelvodexEngine as the "search" method,
 * while SearchEngineCallback passes the response to the same emitter. Optional fields are sent
 * only when they are filled in.
 */
package app.forum.userpicker;

import com.syledor.tapatalkpro.util.AdvancesearchContrast;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.util.StringUtils;
import rx.Emitter;
import rx.functions.Action1;

public final class SearchRequestAction implements Action1 {
    public final SearchDataSource owner;
    public final int page;
    public final AdvancesearchContrast criteria;
    public final String searchId;

    public SearchRequestAction(SearchDataSource owner, int page, AdvancesearchContrast criteria, String searchId) {
        this.owner = owner;
        this.page = page;
        this.criteria = criteria;
        this.searchId = searchId;
    }

    @Override
    public final void call(Object data) {
        // The subscriber's emitter goes to the callback, which emits the response map and then
        // completes.
        Emitter emitter = (Emitter)data;
        MelvodexEngine engine = new MelvodexEngine(new SearchEngineCallback(emitter), owner.forumStatus, owner.appContext, null);
        ArrayList methodList = new ArrayList();
        HashMap values = new HashMap();
        values.put("page", page);
        // Each page holds 20 results; page is sent as given.
        values.put("perpage", 20);
        values.put("keywords", StringUtils.toUtf8Bytes(criteria.KEYWORD));
        values.put("titleonly", criteria.TITLEONLY ? 1 : 0);

        if (!StringUtils.isEmpty(criteria.THREADID)) {
            values.put("threadid", criteria.THREADID);
        }

        // started_by is sent only when searching topics, not posts.
        if (criteria.SHOWPOSTS == false) {
            values.put("started_by", criteria.STARTBY ? 1 : 0);
        }

        values.put("showposts", criteria.SHOWPOSTS ? 1 : 0);

        if (!StringUtils.isEmpty(criteria.USERNAME)) {
            values.put("searchuser", criteria.USERNAME);
        }

        if (!StringUtils.isEmpty(criteria.FORUMID)) {
            values.put("forumid", criteria.FORUMID);
            // A forum id is sent twice: as forumid and as a one-item only_in list.
            values.put("only_in", Collections.singletonList(criteria.FORUMID));
        }

        if (!StringUtils.isEmpty(this.searchId) && !"".equals(this.searchId)) {
            values.put("searchid", this.searchId);
        }

        if (!StringUtils.isEmpty(criteria.USERID)) {
            values.put("userid", criteria.USERID);
        }

        methodList.add(values);
        engine.sendSyncList("search", methodList);
    }
}
