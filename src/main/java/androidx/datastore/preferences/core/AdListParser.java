/*
 * Builds one TkForumAd per JSON object in the array and stamps each with the given forum id.
 * Missing keys fall back to 0 or an empty string, so a partial entry still yields an ad.
 */
package androidx.datastore.preferences.core;

import com.melvodex.base.cache.dao.entity.TkForumAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a forum's ad slots from the "ads" array of a forum-config answer. Entries that are not
 * objects are skipped.
 */
public final class AdListParser {

    public static List<TkForumAd> parseAds(JSONArray array, int forumId, boolean fromCache, boolean save) {
        List<TkForumAd> ads = new ArrayList<>();
        // A null array gives an empty list, not null, so callers can iterate the result directly.
        if (array == null) {
            return ads;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            TkForumAd ad = new TkForumAd();
            // The int forum id is widened to long for the entity.
            ad.setForumId((long) forumId);
            ad.setCampaignId(json.optInt("campaign_id", 0));
            ad.setPlace(json.optString("place", ""));
            ad.setLocation(json.optString("location", ""));
            ad.setBody(json.optString("body", ""));
            ad.setType(json.optString("type", ""));
            ad.setSize(json.optString("size", ""));
            ad.setStartPos(json.optInt("start_pos", 0));
            ad.setFrequency(json.optInt("frequency", 0));
            ads.add(ad);
        }
        return ads;
    }
}
