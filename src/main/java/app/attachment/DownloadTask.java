package app.attachment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;

import androidx.core.app.NotificationCompat;

import app.util.AppUtil;

import com.syledor.tapatalkpro.forum.attachment.AttachmentViewImp;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Attachment;

import java.io.File;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Downloads one post attachment into the download folder, showing its progress in a notification
 * (DownloadSubscriber); a second tap while it runs does nothing.
 */
public class DownloadTask extends AttachmentTask {

    public boolean downloading;
    public boolean running;
    public boolean downloadFinished;
    public String localUri;
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;

    public DownloadTask(AttachmentViewImp view, Attachment attachment, ForumStatus forumStatus) {
        super(view, attachment, forumStatus);
    }

    public void setDownloadFinished(boolean downloadFinished) {
        this.downloadFinished = downloadFinished;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public int getNotificationId() {
        return attachment.getUrl().hashCode();
    }

    /** Opens the downloaded file with an app that shows its type. */
    public Intent getOpenFileIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(localUri)), attachment.getContent_type());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Shows the attachment's name and size in its view. */
    public void start() {
        AttachmentView view = (AttachmentView) getView();
        if (view == null || view.getHostContext() == null) {
            return;
        }
        view.setAttachmentNameText(attachment.getFileName());
        view.setAttachmentDescription(Formatter.formatShortFileSize(view.getHostContext(), attachment.getFilesize()));
    }

    @Override
    public void run() {
        AttachmentView view = (AttachmentView) getView();
        if (downloading || view == null || view.getHostContext() == null) {
            return;
        }
        Context context = view.getHostContext();
        downloading = true;
        localUri = AppUtil.getDownloadPath(context) + File.separator + attachment.getFileName();
        new File(localUri).getParentFile().mkdirs();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(context, "download")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(attachment.getFileName())
                .setProgress(100, 0, true);
        notificationManager.notify(getNotificationId(), notificationBuilder.build());
        Observable.create((Action1) new AttachmentDownloader(attachment.getUrl(), forumStatus, context, localUri,
                        attachment.getFilesize()), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadSubscriber(this, context));
    }
}
