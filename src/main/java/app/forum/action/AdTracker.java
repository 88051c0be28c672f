/*
 * Sends one initiate ping to a search-log endpoint, tagged with the advertising ID when one is
 * known. AdvertisingIdTask fills advertisingId and opens client, and the location connection
 * callbacks then call reportInitiate, so the ping follows the ID lookup.
 */
package app.forum.action;

import android.content.Context;

import account.session.UserPrefs;
import app.follow2.AppUtils;
import app.util.StringUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.syledor.tapatalkpro.MelvodexApp;
import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.EngineUrlBuilder;

public final class AdTracker {
    public final Context context;
    public GoogleApiClient client;
    public String advertisingId = null;

    public AdTracker(Context context) {
        this.context = context;
    }

    public final void reportInitiate() {
        // Nothing is sent until advertisingId is set. Inside the EU region the stored gdpr
        // preference must also equal 1; outside it, that preference is not read.
        if (this.advertisingId != null && (!AppUtils.isInEuRegion(this.context) || UserPrefs.getInstance().prefs.getInt("gdpr", 0) == 1)) {
            MelvodexApp melvodexApp = MelvodexApp.p;
            String adId = this.advertisingId;
            String buildUrl = EngineUrlBuilder.buildUrl(melvodexApp, "https://search-log.forum-app.example/api/app/initiate", true, true, true);
            // The ad_id query parameter is appended only for a non-empty ID; otherwise the engine
            // URL is requested bare.
            if (!StringUtils.isEmpty(adId)) {
                buildUrl = android.support.v4.media.StringConcat.concat(buildUrl, "&ad_id=", adId);
            }
            UrlRequester.request(MelvodexApp.p, buildUrl, null);
        }
    }
}
