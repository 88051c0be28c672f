/*
 * Sends push-setting changes for the current user. updatePushSetting switches one named
 * notification off for a forum. saveRecommendTopicSetting sends the recommended-topic switch and
 * caches it in shared preferences. Both send requests without a result callback, so replies are
 * not inspected.
 */
package app.forum.action;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import app.util.StringUtils;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.ApiUrls;
import com.melvodex.base.network.engine.EngineUrlBuilder;

public final class PushSettingsManager {

    // Application context
    public final Context context;

    public PushSettingsManager(AppCompatActivity activity) {
        this.context = activity.getApplicationContext();
    }

    /**
     * Update push notification switch (0 = turn off).
     */
    public void updatePushSetting(int fid, String userId, String notificationName) {
        Context context = this.context;

        String resultUrl = "";
        String fidString = fid + "";
        // With a null context the url stays empty and no request is sent; e.g. fid 12, userId 34
        // and name sub append &fid=12&uid=34&sub=0 to the built url.
        if (context != null && fidString != null) {
            resultUrl = EngineUrlBuilder.buildUrl(context, "https://api.forumhub.example/api/user/push_settings/update", true, true, true);
            resultUrl += "&fid=" + fid + "&uid=" + userId;
            resultUrl += "&" + notificationName + "=0";
        }

        OkTkAjaxAction requester = new OkTkAjaxAction(context);

        if (!StringUtils.isEmpty(resultUrl)) {
            requester.getObject(resultUrl, null);
        }
    }

    /**
     * Update recommended topic push setting and store the value in shared preferences.
     */
    public void saveRecommendTopicSetting(int enabled, String userId) {
        Context context = this.context;
        String url = ApiUrls.buildUserSettingUrl(context, enabled, userId);
        UrlRequester.request(context, url, null);

        SharedPreferences settings = context.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Any value other than 1 is stored as false; the cache is written without waiting for the
        // request, and apply saves it asynchronously.
        editor.putBoolean("pushsetting_recommend_topic", enabled == 1);
        editor.apply();
    }
}
