/*
 * Keeps a process-wide list of weak references to activities so that finishAll can close all of
 * them that are still alive at once. getInstance creates the single instance on its first call.
 * addActivity appends a reference, and finishAll finishes the live, unfinished ones and then
 * empties the list. Nothing here is synchronized.
 */
package app.onboarding2;

import android.app.Activity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityTracker {
    public static ActivityTracker instance;
    @SuppressWarnings("rawtypes")
    public ArrayList activities;

    public static ActivityTracker getInstance() {
        if (null == instance) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public final void addActivity(Activity activity) {
        if (null == activities) {
            activities = new ArrayList();
        }
        // A weak reference lets destroyed activities be garbage collected. Adding the same
        // activity twice stores two entries.
        activities.add(new WeakReference(activity));
    }

    public final void finishAll() {
        if (null == activities)
            return;
        @SuppressWarnings("rawtypes")
        Iterator it = activities.iterator();
        while (it.hasNext()) {
            Reference wr = (WeakReference) it.next();
            // A cleared reference returns null from get and is skipped. Exceptions from finish are
            // swallowed, so one failure does not stop the loop.
            if (null != wr) {
                try {
                    Activity activity = (Activity) wr.get();
                    if (null != activity && !activity.isFinishing()) {
                        activity.finish();
                    }
                } catch (Exception e) {
                }
            }
        }
        // Clearing drops every reference, including cleared ones, so the list does not grow across
        // calls.
        activities.clear();
    }
}
