/*
 * Sends one event with a map of string parameters to both Facebook App Events and Firebase
 * Analytics whenever an Rx subscription runs it. The tracker builds it in sendEventParams and
 * subscribes on the IO scheduler, so call runs off the caller's thread. Non-null entries go into
 * one Bundle that both loggers share. Each logger's failure is swallowed on its own, and the
 * emitter then sends one empty item and completes.
 */
package com.melvodex.base.analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.config.AppConfig;

import java.util.HashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class MapEventEmitter implements Action1<Emitter<String>> {
    public final HashMap<String, String> params;
    public final String eventName;
    public final MelvodexTracker tracker;

    public MapEventEmitter(MelvodexTracker tracker, HashMap<String, String> params, String eventName) {
        this.tracker = tracker;
        this.params = params;
        this.eventName = eventName;
    }

    @Override
    public void call(Emitter<String> emitter) {
        HashMap<String, String> newMap = new HashMap<>();
        Bundle bundle = new Bundle();
        for (Object key : params.keySet()) {
            // Entries whose value is null are skipped, so neither logger receives them.
            if (params.get(key) == null) continue;
            String k = key.toString();
            String v = params.get(key).toString();
            newMap.put(k, v);
            bundle.putString(k, v);
        }

        String fbEvent = MelvodexTracker.toDashedName(tracker, eventName);
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(null);
            logger.logEvent(fbEvent, bundle);
        } catch (Exception e) {
            //ignore
        }

        try {
            String fireBaseEvent = tracker.toSafeName(eventName);
            Context context = AppConfig.context.getApplicationContext();
            FirebaseAnalytics.getInstance(context).logEvent(fireBaseEvent, bundle);
        } catch (Exception e) {
            //ignore
        }
        // Completion follows even when both loggers threw, so a logger failure never reaches the
        // subscriber as an error.
        emitter.onNext("");
        emitter.onCompleted();
    }
}
