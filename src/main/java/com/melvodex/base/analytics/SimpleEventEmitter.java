/*
 * Logs one event with no parameters to Facebook App Events and Firebase Analytics when sendEvent
 * subscribes it on the IO scheduler. Each logger's failure is caught separately, so one failure
 * does not stop the other, and the emitter then sends one empty item and completes.
 */
package com.melvodex.base.analytics;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.config.AppConfig;
import rx.Emitter;
import rx.functions.Action1;

public final class SimpleEventEmitter implements Action1<Emitter<String>> {
    public final String eventName;
    public final MelvodexTracker tracker;

    public SimpleEventEmitter(MelvodexTracker tracker, String eventName) {
        this.tracker = tracker;
        this.eventName = eventName;
    }

    @Override
    public void call(Emitter<String> emitter) {
        String fbEvent = MelvodexTracker.toDashedName(tracker, eventName);
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(null);
            logger.logEvent(fbEvent);
        } catch (Exception e) {
            //ignore
        }

        try {
            String fireBaseEvent = tracker.toSafeName(eventName);
            Context context = AppConfig.context.getApplicationContext();
            // Firebase receives a null Bundle because this event carries no parameters.
            FirebaseAnalytics.getInstance(context).logEvent(fireBaseEvent, null);
        } catch (Exception e) {
            //ignore
        }
        emitter.onNext("");
        emitter.onCompleted();
    }
}
