/*
 * On true it shows the manager's progress dialog and returns the TtidBinder observable for its
 * forum status. On false it returns an empty observable, which completes at once.
 */
package app.forum.login;

import app.forum.action.TtidBinder;
import rx.Observable;
import rx.functions.Func1;

public final class ShowProgressLoginFunc implements Func1<Boolean, Observable<Boolean>> {

  public final ForumLoginManager manager;

  public ShowProgressLoginFunc(ForumLoginManager manager) {
    this.manager = manager;
  }

  @Override
  public Observable<Boolean> call(Boolean isSilent) {
    Observable<Boolean> result;
    if (isSilent) {
      manager.showProgress();
      TtidBinder action = new TtidBinder(manager.activity);

      result = action.bindTtid(manager.forumStatus);
    } else {
      result = Observable.empty();
    }

    return result;
  }
}
