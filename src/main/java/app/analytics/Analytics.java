/*
 * Handles three kinds of calls. Key and RequestParams posts all end in kotlin.reflect.q_2: J for
 * keys, postEvent for params. Tracking calls each write one debug line under the fixed tag and
 * ignore their once flag and most other arguments. Logging calls pick the Android log level and
 * tag the line by caller. No state is kept, so the calls may come in any order and from any thread
 * that may use Log.
 */
package app.analytics;

import android.util.Log;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;

import app.util.RequestParams;

/**
 * Usage tracking and the app's event posts. The app sends usage to no server here, so the track
 * and log calls only write to the log; posts of app events ("...|update_member_list") go to the
 * screens that listen, through the app's event poster (kotlin.reflect.q_2).
 */
public final class Analytics {

    /**
     * Tag of every tracking line, and of a log line whose caller is null.
     */
    private static final String TAG = "Analytics";

    /**
     * Only static members, so no instance is ever made.
     */
    private Analytics() {
    }

    // ---- app events ----

    public static void postEvent(String key) {
        kotlin.reflect.q_2.J(key);
    }

    /**
     * sendEvent and logEvent(String) are aliases that add nothing to postEvent, so all three post
     * the same key the same way.
     */
    public static void sendEvent(String key) {
        postEvent(key);
    }

    public static void logEvent(String key) {
        postEvent(key);
    }

    /**
     * The params object goes on as it stands; trackEvent and sendEventData both end here.
     */
    public static void track(RequestParams params) {
        kotlin.reflect.q_2.postEvent(params);
    }

    public static void trackEvent(RequestParams params) {
        track(params);
    }

    public static void sendEventData(RequestParams params) {
        track(params);
    }

    /** The subscribed subforums changed: the home tabs reload. */
    public static void sendUpdateEvent() {
        // Event keys are a prefix, a bar and an action name; listeners match the whole string, so
        // a changed key is no longer heard.
        postEvent("com.syledor.tapatalkpro.activity|update_hometab");
    }

    /** A follow changed: member lists reload. */
    public static void notifyFollowChanged() {
        postEvent("com.syledor.tapatalkpro.activity|update_follow_user");
    }

    // ---- usage tracking (log only) ----

    public static void logEvent(String event, boolean once) {
        // The once flag is never read, so repeated calls log each time.
        Log.d(TAG, event);
    }

    public static void logEvent(ForumStatus status, String event, boolean once) {
        Log.d(TAG, event);
    }

    public static void trackEvent(ForumStatus status, String event, boolean once) {
        Log.d(TAG, event);
    }

    public static void logPaginationEvent(ForumStatus status, String event, boolean once) {
        Log.d(TAG, event);
    }

    public static void logForumScreen(ForumStatus status, String screen, boolean once) {
        Log.d(TAG, screen);
    }

    public static void trackView(ForumStatus status, String view, boolean once) {
        Log.d(TAG, view);
    }

    public static void logScreen(String screen, boolean once) {
        Log.d(TAG, screen);
    }

    public static void trackPage(String page, boolean once) {
        Log.d(TAG, page);
    }

    /**
     * For example, logBoolean("sync", true) writes the line "sync=true".
     */
    public static void logBoolean(String event, boolean value) {
        Log.d(TAG, event + "=" + value);
    }

    public static void track(String event, boolean once) {
        Log.d(TAG, event);
    }

    public static void trackTabVisible(String tab, boolean visible) {
        Log.d(TAG, tab + " visible=" + visible);
    }

    /**
     * The action is written as its number, for example "subforum action 2 15/7".
     */
    public static void trackSytariaAction(int action, String forumId, String sytariaId) {
        Log.d(TAG, "subforum action " + action + " " + forumId + "/" + sytariaId);
    }

    public static void trackCategories(String forumId, ArrayList<Sytaria> categories, boolean once) {
        Log.d(TAG, "categories of " + forumId);
    }

    /**
     * The error text is not written, and a null forumId prints as "null".
     */
    public static void trackLoadResult(Integer forumId, String error, boolean success) {
        Log.d(TAG, "load " + forumId + " success=" + success);
    }

    // ---- log: each line is tagged with the simple class name of its caller ----

    private static String tag(Object from) {
        // An anonymous class has an empty simple name, so its lines get an empty tag.
        return from == null ? TAG : from.getClass().getSimpleName();
    }

    public static void log(Object from, String message) {
        // String.valueOf writes a null message as the text "null" instead of passing null to Log.
        Log.v(tag(from), String.valueOf(message));
    }

    public static void logInfo(Object from, String message) {
        Log.i(tag(from), String.valueOf(message));
    }

    public static void logDebug(Object from, String message) {
        Log.d(tag(from), String.valueOf(message));
    }

    public static void logError(Object from, String message) {
        Log.e(tag(from), String.valueOf(message));
    }

    /**
     * reportError and reportFailure write at the same error level as logError; only reportWarning
     * uses the warn level.
     */
    public static void reportError(Object from, String message) {
        Log.e(tag(from), String.valueOf(message));
    }

    public static void reportWarning(Object from, String message) {
        Log.w(tag(from), String.valueOf(message));
    }

    public static void reportFailure(Object from, String message) {
        Log.e(tag(from), String.valueOf(message));
    }
}
