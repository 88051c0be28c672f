/*
 * Posts a paged forum search to the search endpoint, using the options captured at construction,
 * and sends the reply to SearchForumsCallback together with the Rx emitter. Optional fields are
 * sent only when set, so the request carries only the filters a caller chose.
 */
package app.onboarding;

import androidx.room.u_2;

import com.melvodex.base.network.action.AjaxClient;

import java.util.HashMap;

import rx.Emitter;
import rx.functions.Action1;

import app.util.StringUtils;

public final class SearchForumsLoader implements Action1 {
    public final ForumListParser repository;
    public final int onboarding;
    public final int tagSearch;
    public final String key;
    public final String cid;
    public final int pageNumber;
    public final String type;

    public SearchForumsLoader(ForumListParser repository, int onboarding, int tagSearch, String key, int pageNumber, String type) {
        this.repository = repository;
        this.onboarding = onboarding;
        this.tagSearch = tagSearch;
        this.key = key;
        // The only constructor sets cid to null, and nothing else assigns it.
        this.cid = null;
        this.pageNumber = pageNumber;
        this.type = type;
    }


    @Override
    public void call(Object o) {
        Emitter emitter = (Emitter) o;
        ForumListParser repository = this.repository;
        u_2 paramsBuilder = u_2.b(repository.context);
        paramsBuilder.c(true, true);
        HashMap map = paramsBuilder.a();
        map.put("compact", 1);
        map.put("per_page", 10);
        map.put("onboarding", onboarding);
        // -1 means tag_search is left out; any other value, including 0, is sent.
        if (tagSearch != -1) {
            map.put("tag_search", tagSearch);
        }

        String key = this.key;
        if (!StringUtils.isEmpty(key)) {
            // The key is URL-encoded before it goes into the form map.
            map.put("key", StringUtils.urlEncode(key));
        }

        String cid = this.cid;
        if (!StringUtils.isEmpty(cid)) {
            map.put("cid", cid);
        }

        int pageNumber = this.pageNumber;
        // Page 0 omits the parameter. Example: tagSearch -1, page 0 and type all send compact,
        // per_page 10, onboarding and type only, plus key when one is given.
        if (pageNumber != 0) {
            map.put("page", pageNumber);
        }

        String type = this.type;
        if (!StringUtils.isEmpty(type)) {
            map.put("type", type);
        }

        new AjaxClient(repository.context).postForm("https://apis.forumhub.example/search_forum_v2", map, new SearchForumsCallback(this, emitter));
    }
}
