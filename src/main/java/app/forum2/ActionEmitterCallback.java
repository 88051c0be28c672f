/*
 * Connects an AjaxClient result callback to an rx Emitter. It pushes the result or the exception
 * as one item, then completes.
 */
package app.forum2;

import com.melvodex.base.network.action.AjaxClient;

import rx.Emitter;

public final class ActionEmitterCallback extends AjaxClient.ResultCallback {
  public final Emitter emitter;

  public ActionEmitterCallback(Emitter emitter) {
    this.emitter = emitter;
  }

  @Override
  public final void onSuccess(Object result) {
    emitter.onNext(result);
    emitter.onCompleted();
  }

  @Override
  public final void onError(Exception e) {
    // The exception is sent through onNext, not onError, so subscribers must check the type of
    // each item they get.
    emitter.onNext(e);
    emitter.onCompleted();
  }
}
