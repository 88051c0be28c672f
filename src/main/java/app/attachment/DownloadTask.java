/*
 * Ties one attachment row to its file. The constructor makes this task the row's presenter, start
 * fills in the name and size, and run handles a tap. A tap is ignored while a download runs, and
 * opens the cached file when it is marked finished and exists. Otherwise run posts a progress
 * notification and runs an AttachmentDownloader on the io scheduler, with Integer progress going
 * to a DownloadSubscriber on the main thread. The notification id and the cache file name both
 * come from the url's hash, so one url always maps to the same notification and file.
 */
package app.attachment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.syledor.tapatalkpro.forum.attachment.AttachmentViewImp;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Attachment;

import java.io.File;

import app.ads.FileTypeUtils;
import cache.CacheDirectories;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The attachment row's task: shows the file's name and size, and on a tap opens the downloaded
 * file, or downloads it into the cache with a progress notification.
 */
public class DownloadTask extends AttachmentTask {

    /**
     * Set true by run and cleared only through setRunning; while true, taps do nothing.
     */
    public boolean downloading;
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    /**
     * Until this is set, a file already on disk is downloaded again rather than opened.
     */
    private boolean downloadFinished;

    public DownloadTask(AttachmentViewImp view, Attachment attachment, ForumStatus forumStatus) {
        super(view, attachment, forumStatus);
        view.setPresenter(this);
    }

    /** Fills the row when it is attached. */
    public void start() {
        AttachmentView view = (AttachmentView) getView();
        view.setAttachmentNameText(attachment.getFileName());
        view.setAttachmentDescription(android.text.format.Formatter.formatShortFileSize(view.getHostContext(), attachment.getFilesize()));
    }

    public void setDownloadFinished(boolean downloadFinished) {
        this.downloadFinished = downloadFinished;
    }

    public void setRunning(boolean running) {
        this.downloading = running;
    }

    /**
     * String.valueOf lets a null url hash as "null" without failing; the id may be negative.
     */
    public int getNotificationId() {
        return String.valueOf(attachment.getUrl()).hashCode();
    }

    public File getLocalFile(Context context) {
        File dir = CacheDirectories.getDirectory(CacheDirectories.instance, context, "attachments");
        // The hash is made non-negative for the name: a hash of -123 and "a.pdf" give "123_a.pdf".
        return new File(dir, Math.abs(getNotificationId()) + "_" + attachment.getFileName());
    }

    public Intent getOpenFileIntent(Context context) {
        File file = getLocalFile(context);
        String name = file.getName();
        // The text after the last dot gives the type, so "123_a.pdf" gives "application/pdf"; a
        // name with no dot passes in whole.
        String type = FileTypeUtils.toMimeType(name.substring(name.lastIndexOf('.') + 1));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The viewer gets a content uri it may read, not the path of the app's private cache file.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file), type);
        // NEW_TASK lets the start work from a context that is not an activity; the read grant lets
        // the viewer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void run() {
        AttachmentView view = (AttachmentView) getView();
        Context context = view.getHostContext();
        if (downloading) {
            return;
        }
        // Both checks are needed: a finished flag with a deleted cache file falls through to a new
        // download.
        if (downloadFinished && getLocalFile(context).exists()) {
            context.startActivity(getOpenFileIntent(context));
            return;
        }
        // Set before any setup so a second tap during it returns at once.
        downloading = true;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(context, "download")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(attachment.getFileName())
                .setProgress(100, 0, false);
        // Shows 0% at once; later updates reuse the same id and replace this notification.
        notificationManager.notify(getNotificationId(), notificationBuilder.build());
        Action1 downloader = new AttachmentDownloader(attachment.getUrl(), forumStatus, context,
                getLocalFile(context).getAbsolutePath(), attachment.getFilesize());
        // BUFFER keeps every progress value even when the main thread falls behind the io thread.
        Observable.<Integer>create(downloader, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadSubscriber(this, context));
    }
}
