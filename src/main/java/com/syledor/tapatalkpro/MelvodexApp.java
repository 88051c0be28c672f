package com.syledor.tapatalkpro;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.config.AppConfig;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.selmemex.mobilesdk.LRBackgroundObserver;

import startup.StartupInitializer;

/**
 * The Application. It makes itself reachable to the rest of the code (instance, p, appInstance
 * and the AppConfig references), opens the app's database (TkForumDaoCore), keeps weak references to the running activities, runs the
 * start-up work of startup.StartupInitializer and has the consent SDK refresh its data when the app returns to the foreground.
 */
public class MelvodexApp extends AppConfig {

    public static MelvodexApp instance;
    public static MelvodexApp p;
    public static MelvodexApp appInstance;
    /** The store page of this app, opened by the rate-us prompt. */
    public static final String STORE_URL = "market://details?id=com.melvodex.volvocarsclub";
    /** Set by the start-up work: the store page of the running package. */
    public static String marketUrl;
    public static final ActivityManagement activityMgmt = new ActivityManagement();

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance();
        instance = this;
        p = this;
        appInstance = this;
        TkForumDaoCore.init(this);
        new StartupInitializer(this).call(null);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LRBackgroundObserver());
    }

    /** Starts keeping track of the running activities. */
    public void load() {
        unregisterActivityLifecycleCallbacks(activityMgmt);
        registerActivityLifecycleCallbacks(activityMgmt);
    }

    /** The running activities, as weak references, in the order they were created. */
    public static final class ActivityManagement implements ActivityLifecycleCallbacks {
        public final ArrayList<Reference<Activity>> activities = new ArrayList<>();

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(new WeakReference<>(activity));
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity a = activities.get(i).get();
                if (a == null || a == activity) {
                    activities.remove(i);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
