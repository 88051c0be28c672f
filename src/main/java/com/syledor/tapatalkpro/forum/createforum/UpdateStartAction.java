/*
 * RxJava action, run on subscribe, that shows the progress helper before the forum update request
 * starts.
 */
package com.syledor.tapatalkpro.forum.createforum;

import app.util.ProgressHelper;
import rx.functions.Action0;

public final class UpdateStartAction implements Action0 {
  public final ProgressHelper progress;

  public UpdateStartAction(ProgressHelper progress) {
    this.progress = progress;
  }

  @Override
  public final void call() {
    progress.show();
  }
}
