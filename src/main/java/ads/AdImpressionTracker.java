/*
 * Reports an ad impression to the analytics manager as an event in the "ads" category with action
 * "impression", scoped to the forum held by the forum status. The ad's campaign id, when it has
 * one, becomes the event value. Nothing is reported when the forum status is null, and nothing is
 * sent through the emitter.
 */
package ads;

import android.content.Context;

import com.melvodex.base.cache.dao.entity.TkForumAd;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import app.analytics2.AnalyticsManager;

import androidx.room.m_2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.piwik.sdk.QueryParams;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Logs the event of an ad impression.
 */
public final class AdImpressionTracker implements Action1<Emitter<Boolean>> {
    public final TkForumAd ad;
    public final ForumStatus forumStatus;
    public final Context context;

    public AdImpressionTracker(ForumStatus forumStatus, Context context, TkForumAd ad) {
        this.forumStatus = forumStatus;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public void call(Emitter<Boolean> emitter) {
        // When the forum status is set, the ad must be non-null too, because its campaign id is
        // read without a check.
        if (forumStatus != null) {
            HashMap<QueryParams, String> map = new HashMap<>();
            MelvodexForum melvodexForum = forumStatus.melvodexForum;
            map.put(QueryParams.EVENT_CATEGORY, "ads");
            map.put(QueryParams.EVENT_ACTION, "impression");
            // A campaign id of 7 is sent as the string "7"; a null id leaves the event value out
            // of the map.
            Integer campaignId = ad.getCampaignId();
            if (campaignId != null) {
                map.put(QueryParams.EVENT_VALUE, campaignId.toString());
            }
            ArrayList<String> vars = null;
            if (!m_2.G(vars)) {
                String custom = new JSONArray(vars).toString();
                map.put(QueryParams.VISIT_SCOPE_CUSTOM_VARIABLES, custom);
            }
            AnalyticsManager.getInstance().trackForum(context, melvodexForum, map);
        }
    }

}
