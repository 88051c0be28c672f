/*
 * RxJava action, run on subscribe, that shows the progress helper before an image upload begins.
 */
package com.syledor.tapatalkpro.forum.createforum;

import app.util.ProgressHelper;
import rx.functions.Action0;

public final class UploadStartAction implements Action0 {
  public final ProgressHelper progress;

  public UploadStartAction(ProgressHelper progress) {
    this.progress = progress;
  }

  @Override
  public final void call() {
    progress.show();
  }
}
