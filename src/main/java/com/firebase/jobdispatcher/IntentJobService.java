package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.job.JobParameters;

/**
 * The job service of the job dispatcher: a started job (its extras in the start intent) is handed
 * to onStartJob, and onStopJob is told when the service stops.
 */
public abstract class IntentJobService extends Service {

    public abstract void onStartJob(JobParameters job);

    public abstract void onStopJob();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onStartJob(new JobParameters(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        onStopJob();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
