/*
 * Reports that ads were removed for a forum, as an analytics event in the "ads" category with
 * action "removal". The forum and context come in through the constructor. When the forum is null
 * nothing is reported, and the emitter is not used.
 */
package ads;

import android.content.Context;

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
 * Logs the event of ads being removed for a forum.
 */
public final class AdRemovalTracker implements Action1<Emitter<Boolean>> {
    public final MelvodexForum forum;
    public final Context context;

    public AdRemovalTracker(Context context, MelvodexForum forum) {
        this.forum = forum;
        this.context = context;
    }

    @Override
    public void call(Emitter<Boolean> emitter) {
        if (forum != null) {
            HashMap<QueryParams, String> map = new HashMap<>();
            map.put(QueryParams.EVENT_CATEGORY, "ads");
            map.put(QueryParams.EVENT_ACTION, "removal");
            // The count is fixed at 1, so every removal event carries the value "1".
            Integer count = 1;
            if (count != null) {
                map.put(QueryParams.EVENT_VALUE, count.toString());
            }
            ArrayList<String> vars = null;
            if (!m_2.G(vars)) {
                String custom = new JSONArray(vars).toString();
                map.put(QueryParams.VISIT_SCOPE_CUSTOM_VARIABLES, custom);
            }
            AnalyticsManager.getInstance().trackForum(context, forum, map);
        }
    }
}
