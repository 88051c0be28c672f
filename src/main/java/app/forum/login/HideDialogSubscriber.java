/*
 * Ends the connect flow by dismissing the manager's progress dialog on completion or error;
 * emitted values are ignored.
 */
package app.forum.login;

import rx.Subscriber;

public final class HideDialogSubscriber extends Subscriber<Object> {

  public final ForumLoginManager manager;

  public HideDialogSubscriber(ForumLoginManager manager) {
    this.manager = manager;
  }

  @Override
  public void onCompleted() {
    manager.dismissProgress();
  }

  @Override
  public void onError(Throwable e) {
    manager.dismissProgress();
  }

  @Override
  public void onNext(Object o) {}
}
