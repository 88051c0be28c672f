/*
 * Sends a form post and forgets it: a null context sends nothing, a null map posts no fields, and
 * the reply goes to NoOpResponseCallback, which ignores it.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AjaxParamsHelper {

    public static void post(Context context, String url,
                                     HashMap<String, Object> params) {
        if (context == null) {
            return;
        }
        if (params == null) {
            params = new HashMap<>();
        }

        final OkTkAjaxAction ajaxAction = new OkTkAjaxAction(context);
        NoOpResponseCallback callback = new NoOpResponseCallback();
        final HashMap<String, String> stringParams = new HashMap<>();
        // Values are posted as their toString; entries whose conversion throws, such as null
        // values, are left out.
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            try {
                stringParams.put(entry.getKey(), entry.getValue().toString());
            } catch (Exception e) {
            }
        }
        ajaxAction.post(url, stringParams, callback);
    }
}
