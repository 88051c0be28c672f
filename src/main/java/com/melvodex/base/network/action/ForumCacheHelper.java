/*
 * Gathers the forum manager and app config singletons with the one fixed forum URL. ClearForumTask
 * is a Runnable that hands a forum to ForumManager.saveForum when it runs.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;

import java.lang.ref.WeakReference;

import app.config.AppConfig;
import app.forum.ForumManager;

public final class ForumCacheHelper {

    /**
     * Both singletons are read once, when the helper is constructed.
     */
    public final ForumManager forumManager = ForumManager.ForumManagerHolder.instance;
    public final AppConfig appConfig = AppConfig.instance;
    /** The url of the one forum this rebranded build serves. */
    public final String forumUrl = "https://forum.example";

    public interface ForumCallback {
    }

    // Saves the forum only while both the context and the forum are still reachable.
    public static final class ClearForumTask implements Runnable {

        /**
         * Weak references keep a queued task from holding the AppConfig or the forum in memory, so
         * run quietly does nothing once either has been collected.
         */
        public final WeakReference<Context> contextRef;
        public final WeakReference<MelvodexForum> forumRef;
        public ClearForumTask(AppConfig appConfig, MelvodexForum forum) {
            contextRef = new WeakReference<>(appConfig);
            forumRef = new WeakReference<>(forum);
        }
        @Override
        public void run() {
            Context context = contextRef != null ? contextRef.get() : null;
            MelvodexForum forum = forumRef != null ? forumRef.get() : null;
            if (context != null && forum != null) {
                ForumManager.ForumManagerHolder.instance.saveForum(forum);
            }
        }

    }

}
