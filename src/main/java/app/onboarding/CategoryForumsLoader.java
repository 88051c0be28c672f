/*
 * Sends the GET request that fetches forums for a set of category keys and one page, and routes
 * the reply to CategoryForumsCallback together with the Rx emitter it was given. The loader itself
 * is passed along because that callback reads the same key list back to file the returned forums.
 */
package app.onboarding;

import android.content.Context;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineUrlBuilder;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

import app.util.StringUtils;

public final class CategoryForumsLoader implements Action1 {
    public final ForumListParser repository;
    public final ArrayList categoryKeys;
    public final int page;

    public CategoryForumsLoader(ForumListParser repository, ArrayList categoryKeys, int page) {
        this.repository = repository;
        this.categoryKeys = categoryKeys;
        this.page = page;
    }

    @Override
    public void call(Object emitter) {
        Emitter emitterr = (Emitter) emitter;
        ForumListParser punterRepository = this.repository;
        Context context = punterRepository.context;

        // Comma-separated list of the encoded category keys
        ArrayList categoryKeys = this.categoryKeys;
        String cids = "";
        // A null or empty key list leaves cid empty, and the request is still sent with an empty
        // cid value.
        if (categoryKeys != null && categoryKeys.size() != 0) {
            StringBuilder cidBuilder = new StringBuilder("");
            boolean first = true;
            for (String cid : (ArrayList<String>) categoryKeys) {
                // The flag puts a comma before every key except the first, so keys 12 and 7 give
                // 12,7 with no leading or trailing comma. Each key is encoded on its own, and the
                // separating commas are appended outside the encoding.
                if (first) {
                    first = false;
                } else {
                    cidBuilder.append(",");
                }
                cidBuilder.append(StringUtils.urlEncode(cid));
            }
            cids = cidBuilder.toString();
        }
        StringBuilder urlBuilder = new StringBuilder("https://apis.forumhub.example/api/onboarding/forumsByCategory?cid=");
        urlBuilder.append(cids).append("&page=");
        urlBuilder.append(this.page);
        String url = EngineUrlBuilder.buildUrl(context, urlBuilder.toString(), true, true, true);
        OkTkAjaxAction okTkAjaxAction = new OkTkAjaxAction(punterRepository.context);
        // The emitter is completed only by the callback, not here.
        okTkAjaxAction.getRequest(url, new CategoryForumsCallback(this, emitterr));
    }
}
