/*
 * Callbacks a screen implements to follow each upload by its id, plus access to the hosting
 * ForumActivity through getHostContext.
 */
package app.upload;

import android.net.Uri;

import app.base2.ForumActivity;

import app.host.HostContextProvider;

public interface AttachmentView extends HostContextProvider<BaseAttachmentPresenter, ForumActivity> {
    void onUploadSucceeded(int uploadId, String url);
    void onUploadProgress(float progress, int uploadId);
    void onUploadFailed(int uploadId, String error);
    void onUploadStarted(Uri uri, int uploadId);
}
