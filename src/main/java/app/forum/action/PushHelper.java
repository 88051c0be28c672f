/*
 * Syncs push notification settings with the server for the forum that was current when the helper
 * was built. fetchPushSettings requests the remote settings and, inside the response parser,
 * writes each reported flag to the pushsetting_remote_cache preferences. updatePushSetting sends
 * one item and its value as query parameters and does not observe the response. Both return early
 * on an empty user or item, and both append aid and uid to a URL from EngineUrlBuilder.
 */
package app.forum.action;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.media.d_2;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.base.network.engine.ParsedResponse;

import app.forum.ForumManager;
import app.util.JsonObjectReader;
import app.util.StringUtils;

public final class PushHelper {
    public PushHelper(Activity activity) {
        this.context = activity.getApplicationContext();
        // The forum id is read once, so later changes of the current forum do not affect keys or
        // requests from this instance; getCurrentForum must return a forum here or construction
        // throws.
        this.forumId = ForumManager.Holder.INSTANCE.getCurrentForum(activity).getId();
    }

    public final Context context;
    public final int forumId;

    public void fetchPushSettings(String userName) {
        // Without a user name no request is sent and the cache is left as it was.
        if (StringUtils.isEmpty(userName)) {
            return;
        }

        final int mAid = Integer.valueOf("00000");
        String url = EngineUrlBuilder.buildUrl(context,
                "https://apis.forum-service.example/api/user/byo_push_settings/get",
                true, true, true);
        // The extra parameters are appended to the built URL with a leading ampersand, and the
        // user name is inserted as given.
        url += "&aid=" + mAid + "&uid=" + userName;

        OkTkAjaxAction ajax = new OkTkAjaxAction(context);
        // The cache is written inside parse, which receives the raw response.
        ajax.ajaxGet(url, new AjaxClient.ResultCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public Object parse(Object o) {
                ParsedResponse pr = ParsedResponse.parse(o);
                // Only a response carrying data touches the cache; otherwise parse returns false
                // and nothing is written.
                if (ParsedResponse.hasData(pr)) {
                    JsonObjectReader reader = new JsonObjectReader(
                            pr.dataObject.optJSONObject("settings"));
                    SharedPreferences.Editor editor = context.getSharedPreferences(
                            "pushsetting_remote_cache", Context.MODE_PRIVATE).edit();
                    // Each enabled setting in the response is stored independently.
                    if (reader.isEnabled("all")) {
                        // A flag is written only when isEnabled reports it, so items that are not
                        // reported keep their earlier cached value; Boolean.TRUE is passed as the
                        // fallback to getBooleanOr.
                        editor.putBoolean(
                                d_2.concat(forumId, "pushsetting_forum"),
                                reader.getBooleanOr(Boolean.TRUE, "all")
                        );
                    }
                    if (reader.isEnabled("pm")) {
                        editor.putBoolean(
                                d_2.concat(forumId, "pushsetting_pm"),
                                reader.getBooleanOr(Boolean.TRUE, "pm")
                        );
                    }
                    if (reader.isEnabled("thank")) {
                        // The response field thank is stored under the pushsetting_like suffix, so
                        // cache key names do not always match response names.
                        editor.putBoolean(
                                d_2.concat(forumId, "pushsetting_like"),
                                reader.getBooleanOr(Boolean.TRUE, "thank")
                        );
                    }
                    if (reader.isEnabled("sub")) {
                        editor.putBoolean(
                                d_2.concat(forumId, "pushsetting_subscribed"),
                                reader.getBooleanOr(Boolean.TRUE, "sub")
                        );
                    }
                    if (reader.isEnabled("tag")) {
                        // Likewise the field tag is stored under the pushsetting_metion suffix.
                        editor.putBoolean(
                                d_2.concat(forumId, "pushsetting_metion"),
                                reader.getBooleanOr(Boolean.TRUE, "tag")
                        );
                    }
                    if (reader.isEnabled("newtopic")) {
                        editor.putBoolean(
                                d_2.concat(forumId, "pushsetting_newtopic"),
                                reader.getBooleanOr(Boolean.TRUE, "newtopic")
                        );
                    }
                    if (reader.isEnabled("blog")) {
                        editor.putBoolean(
                                d_2.concat(forumId, "pushsetting_blog"),
                                reader.getBooleanOr(Boolean.TRUE, "blog")
                        );
                    }
                    if (reader.isEnabled("recommend")) {
                        // recommend is the only key built without forumId, so one value is shared
                        // by every forum.
                        editor.putBoolean(
                                "pushsetting_recommend_topic",
                                reader.getBooleanOr(Boolean.TRUE, "recommend")
                        );
                    }
                    // All flags from one response go out in a single edit, and apply stores them
                    // without blocking.
                    editor.apply();

                    // true means a data response was seen, even if no flag was written.
                    return true;
                }

                return false;
            }
        });
    }

    public void updatePushSetting(int value, String userId, String item) {
        // If either value is empty, nothing is sent.
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(item)) {
            return;
        }

        final int mAid = Integer.valueOf("00000");
        String url = EngineUrlBuilder.buildUrl(context,
                "https://apis.forum-service.example/api/user/byo_push_settings/update",
                true, true, true);
        // The item becomes the parameter name: item pm with value 0 adds &pm=0 after the uid.
        url += "&aid=" + mAid + "&uid=" + userId + "&" + item + "=" + value;

        // No callback is passed, so the outcome of the update is not observed.
        UrlRequester.request(context, url, null);
    }
}
