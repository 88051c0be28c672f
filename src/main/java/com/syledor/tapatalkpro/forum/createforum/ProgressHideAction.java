/*
 * RxJava action that shows the held progress helper each time it runs, used as a subscribe-time
 * hook.
 */
package com.syledor.tapatalkpro.forum.createforum;

import app.util.ProgressHelper;
import rx.functions.Action0;

public final class ProgressHideAction implements Action0 {
  public final ProgressHelper progress;

  public ProgressHideAction(ProgressHelper progress) {
    this.progress = progress;
  }

  @Override
  public final void call() {
    progress.show();
  }
}
