/*
 * Logs one event with a single key and value to Facebook App Events and Firebase Analytics, and
 * sendEventValue runs it on the IO scheduler. Both loggers get the same one-entry Bundle, each
 * logger's failure is swallowed separately, and the emitter ends with one empty item and
 * completion.
 */
package com.melvodex.base.analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.config.AppConfig;
import rx.Emitter;
import rx.functions.Action1;

public final class ValueEventEmitter implements Action1<Emitter<String>> {
    public final String eventName;
    public final String key;
    public final Object value;
    public final MelvodexTracker tracker;

    public ValueEventEmitter(MelvodexTracker tracker, String eventName, String key, Object value) {
        this.tracker = tracker;
        this.eventName = eventName;
        this.key = key;
        this.value = value;
    }

    @Override
    public void call(Emitter<String> emitter) {

        String fbEvent = MelvodexTracker.toDashedName(tracker, eventName);
        Bundle bundle = new Bundle();
        // Any value type is sent as its toString(), so an Integer 3 arrives as "3"; sendEventValue
        // has already rejected null values.
        String valueString = value.toString();
        bundle.putString(key, valueString);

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

        emitter.onNext("");
        emitter.onCompleted();
    }
}
