/*
 * Maps a yes/no answer to follow-up work. On true it notifies the fragment's activity through
 * TextCallback and returns the TtidBinder observable for the fragment's forum status; on false it
 * returns an empty observable, so nothing more is emitted.
 */
package app.forum.login;

import app.forum.action.TtidBinder;
import events.TextCallback;
import rx.Observable;
import rx.functions.Func1;

public final class ConfirmLoginFunc implements Func1<Boolean, Observable<Boolean>> {

  public final ForumJoinFragment state;

  public ConfirmLoginFunc(ForumJoinFragment state) {
    this.state = state;
  }

  @Override
  public Observable<Boolean> call(Boolean yes) {
    Observable<Boolean> result;
    if (yes) {
      ((TextCallback) state.activity).onTextsChosen();
      TtidBinder action = new TtidBinder(state.activity);
      result = action.bindTtid(state.forumStatus);
    } else {
      result = Observable.empty();
    }

    return result;
  }
}
