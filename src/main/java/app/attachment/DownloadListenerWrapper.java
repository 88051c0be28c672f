/*
 * Download listener that only keeps the DownloadTask it was built for and declares no methods.
 */
package app.attachment;

import app.follow2.DownloadHelper;

public final class DownloadListenerWrapper implements DownloadHelper.DownloadListener {

    public final DownloadTask task;

    public DownloadListenerWrapper(DownloadTask task) {
        this.task = task;
    }
}
