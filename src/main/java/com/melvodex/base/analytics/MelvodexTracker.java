/*
 * Turns app actions into analytics events and hands each one to an Rx emitter that logs it to
 * Facebook App Events and Firebase Analytics. The log* helpers build a parameter map or a single
 * key and value and pass it to the matching send* method. That method drops ignored events and
 * subscribes an emitter on the IO scheduler with an empty subscriber, so logging returns at once.
 * Two name helpers give each logger its own spelling of the event name.
 */
package com.melvodex.base.analytics;

import java.util.HashMap;

import account.session.UserPrefs;
import rx.Emitter;
import rx.Observable;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;

public final class MelvodexTracker {

    public enum TrackerType {
        Flurry, ALL
    }

    public static MelvodexTracker instance;

    /**
     * Builds the Facebook name by changing only colons, so "Forum Home: Trending Click" becomes
     * "Forum Home- Trending Click"; a null name gives an empty string.
     */
    public static String toDashedName(MelvodexTracker tracker, String eventName) {
        if (eventName == null) {
            return "";
        }
        eventName = eventName.replace(":", "-");
        return eventName;
    }

    public static synchronized MelvodexTracker getInstance() {
        if (instance == null) {
            instance = new MelvodexTracker();
        }
        return instance;
    }


    /**
     * Builds the Firebase name: colons, hyphens and each run of whitespace become underscores, so
     * "Forum Home: Trending Click" becomes "Forum_Home__Trending_Click".
     */
    public static String toSafeName(String eventName) {
        if (eventName == null) return "";
        eventName = eventName.replaceAll(":", "_");
        eventName = eventName.replaceAll("-", "_");
        eventName = eventName.replaceAll("\\s+", "_");
        return eventName;
    }

    public static void trackType(TrackerType type) {
        switch(type) {
            case Flurry:
                break;
        }
    }

    public void logSessionStart(String channel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Channel", channel);
        logEventParams("Start_Session", params);
    }

    public void logFeedCard(String feedType, String position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("CardType", feedType);
        params.put("CardPosition", position);
        logEventParams("Feed_Activity View: Card", params);
    }

    public void logComposeAction(String type) {
        logEventValue("Compose Action", "Type", type);
    }

    public void logPostAction(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ActionType", type);
        logEventParams("Discussion_Discussion: Post", params);
    }

    public void logTrendingClick(String type, String position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("CardType", type);
        params.put("CardPosition", position);
        logEventParams("Forum Home: Trending Click", params);
    }

    public void logVipStart(String position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Position", position);
        logEventParams("VIP Subscription Start", params);
    }

    /**
     * True for names starting with "ob" once UserPrefs reports an auid other than -1; every send*
     * method returns early on these.
     */
    public static boolean isIgnored(String event) {
        return event != null
                && event.startsWith("ob")
                && UserPrefs.getInstance().getAuid() != -1;
    }

    public void logEvent(String eventName) {
        TrackerType type = TrackerType.Flurry;
        sendEvent(eventName);
    }


    public void sendEvent(String eventName) {
        if (isIgnored(eventName)) return;
        final SimpleEventEmitter emitter = new SimpleEventEmitter(this, eventName);
        // Observable.create runs the emitter only when subscribed, and subscribeOn moves that run
        // to an IO thread; the empty subscriber discards the result.
        Observable.create(emitter, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .subscribe(Subscribers.<String>empty());
    }

    public void logEventValue(String eventName, String key, Object value) {
        TrackerType type = TrackerType.Flurry;

        sendEventValue(eventName, key, value);
    }

    public void sendEventValue(String eventName, String key, Object value) {
        // ValueEventEmitter calls value.toString(), so a null value has to be filtered out here; a
        // null key is dropped as well.
        if (value == null) return;
        if (key == null) return;
        if (isIgnored(eventName)) return;
        final ValueEventEmitter emitter = new ValueEventEmitter(this, eventName, key, value);
        Observable.create(emitter, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .subscribe(Subscribers.<String>empty());
    }

    /** Logs the event with its parameters given as key, value, key, value ... */
    public static void trackEvent(String eventName, String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        // Reads pairs two at a time, and a trailing key with no value is ignored, so ("a", "1",
        // "b") logs only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        getInstance().logEventParams(eventName, params);
    }

    public void logEventParams(String eventName, HashMap<String, String> params) {
        TrackerType type = TrackerType.Flurry;

        sendEventParams(eventName, params);
    }

    public void sendEventParams(String eventName, HashMap<String, String> params) {
        if (isIgnored(eventName)) return;
        // The map is read only when the emitter runs on the IO thread, so later changes by the
        // caller may still appear in the event.
        final MapEventEmitter emitter = new MapEventEmitter(this, params, eventName);
        Observable.create(emitter, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .subscribe(Subscribers.<String>empty());
    }


}
