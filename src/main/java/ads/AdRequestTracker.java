/*
 * Reports an ad request to analytics as an "ads" event with action "request", using the ad's
 * campaign id as the event value when it has one. After that it always finishes the stream: it
 * emits true and completes whether or not the forum status was null, so a subscriber waiting on it
 * is released either way.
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
 * Logs the event of an ad request, then emits {@code true} and completes.
 */
public final class AdRequestTracker implements Action1<Emitter<Boolean>> {
    public final ForumStatus forumStatus;
    public final Context context;
    public final TkForumAd ad;

    public AdRequestTracker(ForumStatus forumStatus, Context context, TkForumAd ad) {
        this.forumStatus = forumStatus;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public void call(Emitter<Boolean> emitter) {
        // A non-null forum status requires a non-null ad, because the ad's campaign id is read
        // without a check.
        if (forumStatus != null) {
            HashMap<QueryParams, String> map = new HashMap<>();
            MelvodexForum melvodexForum = forumStatus.melvodexForum;
            map.put(QueryParams.EVENT_CATEGORY, "ads");
            map.put(QueryParams.EVENT_ACTION, "request");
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
        // Reached on both paths, so the subscriber always gets true followed by completion, even
        // when nothing was tracked.
        emitter.onNext(true);
        emitter.onCompleted();
    }
}
