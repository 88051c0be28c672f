/*
 * Adapts ProfileUpdater callbacks to an Rx emitter. Success emits the account info and then
 * completes. Failure emits a TkRxException built from the request name and count, wrapping a fresh
 * Exception.
 */
package app.forum.login;

import app.profile.ProfileUpdater;
import com.syledor.tapatalkpro.ics.slidingMenu.login.PrefetchAccountInfo;
import com.melvodex.base.network.action.ActionContext;
import com.melvodex.base.util.TkRxException;

import rx.Emitter;

public final class EmitterLoginCallback implements ProfileUpdater.UpdateCallback {

  public final Emitter emitter;

  public EmitterLoginCallback(Emitter emitter) {
    this.emitter = emitter;
  }

  @Override
  public void onSuccess(PrefetchAccountInfo info) {
    emitter.onNext(info);
    emitter.onCompleted();
  }

  @Override
  public void onFailure(ActionContext.RequestParams params) {
    TkRxException error =
        new TkRxException(params.name, params.count, new Exception());
    emitter.onError(error);
  }
}
