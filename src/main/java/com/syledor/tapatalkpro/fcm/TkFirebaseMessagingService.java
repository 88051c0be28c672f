/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message's data map is copied into a
 * fresh Intent as string extras and handed to PushIntentHandler, the same path TkJobService uses
 * for job extras. A refreshed token that is not empty is passed to PushTokenUtil for registration.
 */
package com.syledor.tapatalkpro.fcm;

import android.content.Intent;


import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melvodex.base.network.action.PushTokenUtil;

import app.push.PushIntentHandler;

import java.util.Map;

import app.util.DebugLog;
import app.util.StringUtils;

public class TkFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // The data map of the message: the caller keys with their string values.
        Map<String, String> extras = remoteMessage.getData();
        Intent intent = new Intent();
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // getExtras stays null when the loop put nothing, so the handler runs only if the message
        // carried at least one data entry; any exception it throws is logged instead of escaping
        // the callback.
        if (null != intent.getExtras()) {
            try {
                new PushIntentHandler(this, intent).handleIntent();
            } catch (Exception e) {
                DebugLog.logError(e);
            }
        }
    }

    @Override
    public final void onNewToken(String token) {
        if (StringUtils.isEmpty(token)) return;

        DebugLog.log(2, "onMessageReceived", "Push Token received");
        PushTokenUtil.registerToken(this, token);
    }
}
