/*
 * Turns the reply to the forums-by-category request sent by CategoryForumsLoader into a map from
 * requested key to parsed forum list, and hands it to the waiting Rx emitter. The loader's
 * categoryKeys are split on '-' into a flat, ordered list of lookup keys. Each entry of the
 * reply's forums array is then checked against that list. A reply that gets through onSuccess ends
 * in one onNext carrying the map, which may be null, followed by onCompleted.
 */
package app.onboarding;

import app.util.JsonObjectReader;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Emitter;

public final class CategoryForumsCallback extends AjaxClient.ResultCallback {
    /**
     * The emitter created for the loader's Observable; only this callback finishes it.
     */
    public final Emitter emitter;
    /**
     * Kept so the callback can read the same categoryKeys that were sent in the request.
     */
    public final CategoryForumsLoader loader;

    public CategoryForumsCallback(CategoryForumsLoader loader, Emitter emitter) {
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(Object result) {
        // Stays null unless the reply parses as successful, carries a data object and has a
        // non-empty forums array, so subscribers must handle a null emission.
        LinkedHashMap<String, ArrayList> map = null;
        if (result != null) {
            ForumListParser parser = this.loader.repository;
            JSONObject jsonObject = (JSONObject) result;
            parser.getClass();

            // Flattened lookup keys in request order: a plain key such as 12 is kept as it is,
            // while 5-news contributes 5 and then news, so [12, 5-news] becomes [12, 5, news].
            ArrayList<String> arrayList = new ArrayList<>();
            for (String cat : (ArrayList<String>) loader.categoryKeys) {
                if (!arrayList.contains(cat) && !cat.contains("-")) {
                    arrayList.add(cat);
                } else {
                    // Only the parts before the first '-' and between the first and second '-' are
                    // used, so 5-news-old yields 5 and news.
                    String cid = cat.split("-")[0];
                    if (!arrayList.contains(cid)) {
                        arrayList.add(cid);
                    }
                    String key = cat.split("-")[1];
                    if (!arrayList.contains(key)) {
                        arrayList.add(key);
                    }
                }
            }

            ParsedResponse parsed = ParsedResponse.parse(jsonObject);
            if (parsed != null && parsed.success && parsed.dataObject != null) {
                LinkedHashMap<String, ArrayList> result1 = new LinkedHashMap<>();
                JSONArray forums = parsed.dataObject.optJSONArray("forums");
                if (!JsonObjectReader.isArrayEmpty(forums)) {
                    // A JSONException on one entry skips only that entry, and the loop moves on to
                    // the next forum.
                    for (int i = 0; i < forums.length(); i++) {
                        try {
                            JSONObject forumObject = forums.getJSONObject(i);
                            String key;
                            ArrayList categoryForumList;

                            // Each forum entry is filed under the first requested key it carries
                            Iterator<String> it = arrayList.iterator();
                            // Ends either at the first lookup key present in the entry, or with
                            // key and list both null when none is present; the break below stops
                            // it in both cases.
                            while (true) {
                                if (it.hasNext()) {
                                    key = it.next();
                                    if (!forumObject.has(key)) {
                                        continue;
                                    }
                                    JSONArray categoryForums = forumObject.getJSONArray(key);
                                    categoryForumList = ForumListParser.parseForumList(categoryForums);
                                } else {
                                    categoryForumList = null;
                                    key = null;
                                }
                                if (!androidx.room.m_2.G(categoryForumList)) {
                                    // put replaces any list stored earlier under the same key, so
                                    // when two entries match one key only the later entry's forums
                                    // remain, though the key keeps its first insertion position.
                                    result1.put(key, categoryForumList);
                                }
                                break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    map = result1;
                }
            }
        }

        emitter.onNext(map);
        emitter.onCompleted();
    }
}
