package com.syledor.tapatalkpro.forum.pm;

import android.app.Activity;

import java.lang.ref.WeakReference;

import messaging.MessageFetchQueue;
import messaging.TaskQueue;

/**
 * Runs the inbox's MessageTasks on one queue, which posts the inbox refresh event as each ends.
 */
public final class PmTaskManager {
    public final WeakReference<Activity> contextRef;
    public final TaskQueue taskQueue = new MessageFetchQueue();
    public Object listener;

    public PmTaskManager(Activity activity) {
        this.contextRef = new WeakReference<>(activity);
    }
}
