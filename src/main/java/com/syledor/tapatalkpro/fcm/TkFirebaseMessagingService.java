package com.syledor.tapatalkpro.fcm;

import android.content.Intent;
import android.os.BaseBundle;

import app.collection.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melvodex.base.network.action.PushTokenUtil;

import app.push.PushIntentHandler;

import java.util.Map;

import app.util.DebugLog;
import app.util.StringUtils;

public class TkFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void d(RemoteMessage remoteMessage) {
        // Build the data map once from the bundle, leaving out the internal keys
        if (remoteMessage.d == null) {
            // The map is cached on the message, so later reads reuse it instead of rebuilding it
            // from the bundle.
            ArrayMap<String, String> data = new ArrayMap<>();
            BaseBundle bundle = remoteMessage.c;
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    String stringValue = (String) value;
                    // Only string values under caller keys are passed on; keys starting with
                    // "google." or "gcm.", and "from", "message_type" and "collapse_key", are left
                    // out.
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        data.put(key, stringValue);
                    }
                }
            }
            remoteMessage.d = data;
        }
        Map<String, String> extras = remoteMessage.d;
        Intent intent = new Intent();
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // An Intent with no extras put on it returns null here, so a message with an empty data
        // map is dropped without building a handler.
        if (null != intent.getExtras()) {
            try {
                new PushIntentHandler(this, intent).handleIntent();
            } catch (Exception e) {
                // Errors from handling one push are logged and swallowed so the service keeps
                // running.
                DebugLog.logError(e);
            }
        }
    }

    @Override
    public final void e(String token) {
        // An empty or null token is not registered.
        if (StringUtils.isEmpty(token)) return;

        DebugLog.log(2, "onMessageReceived", "Push Token received");
        PushTokenUtil.registerToken(this, token);
    }
}
