/*
 * Handles a scheduled job by rebuilding an Intent from the job's extras, each read back as a
 * string, and passing it to PushIntentHandler exactly as TkFirebaseMessagingService does for push
 * data; stopping a job does nothing.
 */
package com.syledor.tapatalkpro.fcm;

import android.content.Intent;

import com.firebase.jobdispatcher.IntentJobService;

import app.job.JobParameters;

import app.push.PushIntentHandler;

import app.util.DebugLog;

public class TkJobService extends IntentJobService {

    @Override
    public final void onStartJob(JobParameters job) {
        Intent intent = new Intent();
        for (String key : job.getExtras().keySet()) {
            intent.putExtra(key, job.getExtras().getString(key));
        }
        // An empty job bundle leaves getExtras null and skips the handler.
        if (null != intent.getExtras()) {
            try {
                new PushIntentHandler(this, intent).handleIntent();
            } catch (Exception e) {
                DebugLog.logError(e);
            }
        }
    }

    @Override
    public final void onStopJob() {
    }
}
