/*
 * The final step of ForumRegistry.getLoggedInStatus: maps a logged-in status to an Observable that
 * stores it in the registry, emits it once and completes.
 */
package app.util;

import com.melvodex.base.forum.ForumStatus;

import rx.Observable;
import rx.functions.Func1;

public final class SessionStatusMapper implements Func1<ForumStatus, Observable<ForumStatus>> {

  public final ForumRegistry cache;

  public SessionStatusMapper(ForumRegistry cache) {
    this.cache = cache;
  }

  @Override
  public Observable<ForumStatus> call(ForumStatus status) {
    return Observable.create(new StatusCacheWriter(cache, status));
  }
}
