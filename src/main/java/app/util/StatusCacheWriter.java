/*
 * On each subscription, writes the status into the registry's statuses under its id, replacing any
 * earlier entry, then emits it once and completes. Nothing is stored until something subscribes.
 */
package app.util;

import com.melvodex.base.forum.ForumStatus;

import rx.Observable;
import rx.Subscriber;

public final class StatusCacheWriter implements Observable.OnSubscribe<ForumStatus> {

  public final ForumRegistry cache;
  public final ForumStatus status;

  public StatusCacheWriter(ForumRegistry cache, ForumStatus status) {
    this.cache = cache;
    this.status = status;
  }

  @Override
  public void call(Subscriber<? super ForumStatus> subscriber) {
    cache.statuses.put(status.getId(), status);
    subscriber.onNext(status);
    subscriber.onCompleted();
  }
}
