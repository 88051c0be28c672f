/*
 * Shows a DownloadTask's progress in its status-bar notification by subscribing to a stream of
 * percentage values. onNext redraws the bar, onCompleted marks the task finished and makes the
 * notification open the file, and onError shows a failure text. Each catches and logs its own
 * notification errors so the rest still runs. After every event, the task's downloading flag
 * changes only while its view still has a host context.
 */
package app.attachment;

import android.app.PendingIntent;
import android.content.Context;

import com.melvodex.iap.R;

import app.config.AppConfig;

import androidx.core.app.NotificationCompat;

import rx.Subscriber;

import app.util.DebugLog;

import app.host.HostContextProvider;

public final class DownloadSubscriber extends Subscriber<Integer> {
    public final DownloadTask task;
    public final Context context;

    public DownloadSubscriber(DownloadTask task, Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void onCompleted() {
        try {
            task.setDownloadFinished(true);
            NotificationCompat.Builder builder = task.notificationBuilder;
            builder.setProgress(0, 0, false);
            builder.setContentText(AppConfig.application.getApplicationContext().getString(R.string.download_successful));
            // Tapping the finished notification fires the task's open-file intent, built from the
            // application context.
            task.notificationBuilder.setContentIntent(PendingIntent.getActivity(AppConfig.application.getApplicationContext(), 0,
                    task.getOpenFileIntent(AppConfig.application.getApplicationContext()), 0));
            task.notificationManager.notify(task.getNotificationId(), task.notificationBuilder.build());
        } catch (Exception e) {
            DebugLog.logError(e);
        }
        // When the view or its host context is gone, downloading keeps its previous value instead
        // of being cleared.
        HostContextProvider view = (AttachmentView) task.getView();
        if (view != null && view.getHostContext() != null) {
            task.downloading = false;
        }
    }

    @Override
    public void onError(Throwable e) {
        DebugLog.logError(e);
        try {
            NotificationCompat.Builder builder = task.notificationBuilder;
            builder.setProgress(0, 0, false);
            // Unlike onCompleted, the failure text comes from the context this subscriber was
            // built with.
            builder.setContentText(context.getString(R.string.download_failed));
            task.notificationManager.notify(task.getNotificationId(), task.notificationBuilder.build());
        } catch (Exception e2) {
            DebugLog.logError(e2);
        }
        HostContextProvider view = (AttachmentView) task.getView();
        if (view != null && view.getHostContext() != null) {
            task.downloading = false;
        }
    }

    @Override
    public void onNext(Integer progress) {
        int value = progress;
        // Values above 100 leave the bar untouched but still set the flag; for example 100 draws a
        // full bar, while 101 changes nothing visible.
        if (value <= 100) {
            try {
                task.notificationBuilder.setSubText(null);
                NotificationCompat.Builder builder = task.notificationBuilder;
                builder.setProgress(100, value, false);
                task.notificationManager.notify(task.getNotificationId(), task.notificationBuilder.build());
            } catch (Exception e) {
                DebugLog.logError(e);
            }
        }
        HostContextProvider view = (AttachmentView) task.getView();
        if (view != null && view.getHostContext() != null) {
            task.downloading = true;
        }
    }
}
