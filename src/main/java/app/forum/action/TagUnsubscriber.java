/*
 * Sends a tag unsubscribe request. It builds the base parameters through u_2 for the current
 * context and adds the URL-encoded tag string. It posts them with an OkTkAjaxAction whose callback
 * ignores the reply.
 */
package app.forum.action;

import android.app.Activity;
import android.content.Context;

import app.util.StringUtils;
import androidx.room.u_2;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.action.OkTkAjaxAction;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Deprecated
public final class TagUnsubscriber {
    public final Context context;

    public TagUnsubscriber(Activity activity) {
        this.context = activity;
    }

    public final void unsubscribeTags(String tags) {
        // When StringUtils.isEmpty reports the tags empty, no request is made.
        if (StringUtils.isEmpty(tags)) {
            return;
        }
        Context context = this.context;
        u_2 paramsBuilder = u_2.b(context);
        paramsBuilder.c(true, true);
        HashMap map = paramsBuilder.a();
        map.put("tags", StringUtils.urlEncode(tags));
        OkTkAjaxAction action = new OkTkAjaxAction(context);
        AjaxClient.ResultCallback callback = new AjaxClient.ResultCallback() {
            @Override
            public final void onSuccess(Object obj) {
                // the response is not used
            }
        };
        // the request takes string values only
        HashMap<String, String> params = new HashMap<>();
        // Each value is turned into a string with toString. An entry whose key cast or toString
        // throws, for example one with a null value, is silently left out of the posted
        // parameters.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            try {
                params.put((String) entry.getKey(), entry.getValue().toString());
            } catch (Exception e) {
            }
        }
        action.post("https://apis.example/api/user/tags/unsubscribe", params, callback);
    }
}
