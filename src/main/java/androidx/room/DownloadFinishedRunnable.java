package androidx.room;

import android.widget.Toast;

import app.attachment.AttachmentView;
import app.attachment.DownloadListenerWrapper;

/**
 * Tag-dispatched runnable posted to the main thread with its owner.
 */
public final class DownloadFinishedRunnable implements Runnable {
    public final Object owner;
    // Selects which behaviour run performs.
    public final int kind;

    public DownloadFinishedRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 11: {
                // A download the system finished: the attachment's task is done, and the user is told.
                DownloadListenerWrapper wrapper = (DownloadListenerWrapper) owner;
                wrapper.task.setDownloadFinished(true);
                AttachmentView view = (AttachmentView) wrapper.task.getView();
                Toast.makeText(view.getHostContext(), com.melvodex.iap.R.string.download_successful, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
