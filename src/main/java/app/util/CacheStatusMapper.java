/*
 * Maps each ForumStatus to an Observable that, once subscribed, stores the status in the given
 * ForumRegistry, emits it once and completes.
 */
package app.util;

import com.melvodex.base.forum.ForumStatus;

import rx.Observable;
import rx.functions.Func1;

public final class CacheStatusMapper implements Func1<ForumStatus, Observable<ForumStatus>> {

  public final ForumRegistry cache;

  public CacheStatusMapper(ForumRegistry cache) {
    this.cache = cache;
  }

  @Override
  public Observable<ForumStatus> call(ForumStatus status) {
    return Observable.create(new StatusCacheWriter(cache, status));
  }
}
