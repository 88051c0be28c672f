package com.syledor.tapatalkpro.forum.createforum;

import app.util.ProgressHelper;
import com.syledor.tools.uploadservice.UploadPreparer;
import rx.Subscriber;

/**
 * Turns upload progress states into a single callback once the upload reports finished.
 */
public final class UploadSubscriber extends Subscriber<UploadPreparer.UploadState> {

  public final ProgressHelper progress;
  public final ForumSettingsUpdater.ResultCallback callback;

  public UploadSubscriber(ProgressHelper progress, ForumSettingsUpdater.ResultCallback callback) {
    this.progress = progress;
    this.callback = callback;
  }

  @Override
  public final void onCompleted() {
    progress.dismiss();
  }

  @Override
  public final void onError(Throwable e) {
    progress.dismiss();
  }

  @Override
  public final void onNext(UploadPreparer.UploadState response) {
    // Intermediate states are ignored; only the finished state reaches the callback.
    if (response.finished && null != callback) {
      // When failed is not set, the url is passed with success true; otherwise the message is passed
      // with success false.
      if (!response.failed) {
        callback.onResult(response.url, true);
      } else {
        callback.onResult(response.message, false);
      }
    }
  }
}
