package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.job.JobParameters;

/**
 * The job service of the job dispatcher: a started job (its extras in the start intent) is handed
 * to d, and e is told when the service stops.
 */
public abstract class j_2 extends Service {

    public abstract void d(JobParameters job);

    public abstract void e();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            d(new JobParameters(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        e();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
