/*
 * A process-wide cache of ForumStatus objects keyed by forum id, plus Rx entry points that either
 * return a cached status or load one through ForumLogin and store it. getStatusObservable emits
 * any cached status. getLoggedInStatus reuses only a cached status whose isLogin is true;
 * otherwise it runs ForumStatusLoader, ForumLoginMapper and SessionStatusMapper in turn. In both
 * load paths a StatusCacheWriter puts the result into statuses before emitting it. The forums,
 * forumMap and routes fields are the same array as statuses, and every nested holder class points
 * at the one SyncHolder instance.
 */
package app.util;

import android.content.Context;
import android.util.SparseArray;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public final class ForumRegistry {

  /**
   * Only getStatus and getLoggedInStatus read this array while holding this object's lock; the
   * other readers and writers, including StatusCacheWriter, do not take that lock.
   */
  public final SparseArray<ForumStatus> statuses = new SparseArray<>();
  /**
   * These are aliases of statuses, not copies: a put through any of these names is visible through
   * all of them.
   */
  public final SparseArray<ForumStatus> forums = statuses, forumMap = statuses, routes = statuses;

  public void addStatus(ForumStatus status) {
    // Entries are keyed by status.getId(), so adding a second status with the same id replaces the
    // first.
    statuses.put(status.getId(), status);
  }

  /**
   * The alias methods below delegate unchanged to addStatus, getStatus, getStatusObservable or
   * getLoggedInStatus.
   */
  public void route(ForumStatus status) { addStatus(status); }
  public void register(ForumStatus status) { addStatus(status); }
  public void registerForum(ForumStatus status) { addStatus(status); }
  public void addForum(ForumStatus status) { addStatus(status); }
  public void saveForum(ForumStatus status) { addStatus(status); }
  public ForumStatus getForumStatus(int forumId) { return getStatus(forumId); }
  public ForumStatus getForumById(int forumId) { return getStatus(forumId); }
  public ForumStatus findForumStatus(int forumId) { return getStatus(forumId); }
  public ForumStatus fetchForumStatus(int forumId) { return getStatus(forumId); }
  public Observable<ForumStatus> loadForumStatus(Context context, MelvodexForum forum) { return getStatusObservable(context, forum); }
  public Observable<ForumStatus> fetchForumStatus(Context context, MelvodexForum forum) { return getLoggedInStatus(context, forum); }
  /**
   * Resolves the forum by id through the ForumManager singleton before doing the logged-in lookup.
   */
  public Observable<ForumStatus> fetchForumStatus(Context context, int forumId) {
    return getLoggedInStatus(context, app.forum.ForumManager.Holder.INSTANCE.getForum(forumId));
  }

  public synchronized ForumStatus getStatus(int forumId) {
    return statuses.get(forumId);
  }

  public Observable<ForumStatus> getStatusObservable(Context context, MelvodexForum forum) {
    ForumStatus status = statuses.get(forum.getId().intValue());
    // On a cache hit the stored status is emitted once, whether or not it is logged in, and no
    // loader or login is created.
    if (status != null) return Observable.create(new StatusOnSubscribe(status));
    ForumLogin login = new ForumLogin(context, forum);
    return Observable
            .create(new ForumStatusLoader(login))
            .flatMap(new Func1<ForumStatus, Observable<ForumStatus>>() {
              @Override
              public Observable<ForumStatus> call(ForumStatus status) {
                return Observable.create(new StatusCacheWriter(ForumRegistry.this, status));
              }
            });
  }

  /**
   * The lock is held only while the Observable is being built. Loading and login run later, on
   * subscription and outside this lock.
   */
  public synchronized Observable<ForumStatus> getLoggedInStatus(Context context, MelvodexForum forum) {
    ForumStatus status = statuses.get(forum.getId().intValue());
    if (status != null && status.isLogin()) {
      // BUFFER mode queues the single emission if the subscriber has not requested items yet.
      return Observable.create(new StatusEmitterAction(status), Emitter.BackpressureMode.BUFFER);
    }
    ForumLogin login = new ForumLogin(context, forum);
    return Observable
            .create(new ForumStatusLoader(login))
            .flatMap(new ForumLoginMapper(login))
            .flatMap(new SessionStatusMapper(this));
  }

  /**
   * Holds the one registry instance that all the holder classes below hand out.
   */
  public static final class SyncHolder {
    public static final ForumRegistry instance = new ForumRegistry();
  }

  /** Callers reach the one registry through these holders too. */
  public static final class Holder {
    public static final ForumRegistry INSTANCE = SyncHolder.instance, instance = INSTANCE, router = INSTANCE;
  }
  public static final class ForumRegistryHolder {
    public static final ForumRegistry INSTANCE = SyncHolder.instance, instance = INSTANCE;
  }
  public static final class ForumRouter {
    public static final ForumRegistry INSTANCE = SyncHolder.instance, instance = INSTANCE;
  }
  public static final class ForumRouterHolder {
    public static final ForumRegistry instance = SyncHolder.instance;
  }
  public static final class InstanceHolder {
    public static final ForumRegistry INSTANCE = SyncHolder.instance;
  }

  /**
   * Emits one fixed status and then completes; it serves cache hits in getStatusObservable.
   */
  private static final class StatusOnSubscribe implements Observable.OnSubscribe<ForumStatus> {

    private final ForumStatus status;

    StatusOnSubscribe(ForumStatus status) {
      this.status = status;
    }

    @Override
    public void call(Subscriber<? super ForumStatus> subscriber) {
      subscriber.onNext(status);
      subscriber.onCompleted();
    }
  }

  /**
   * The Emitter-based counterpart of StatusOnSubscribe, used for the logged-in cache hit so that
   * path can set a backpressure mode.
   */
  private static final class StatusEmitterAction implements Action1<Emitter<ForumStatus>> {

    private final ForumStatus status;

    StatusEmitterAction(ForumStatus status) {
      this.status = status;
    }

    @Override
    public void call(Emitter<ForumStatus> emitter) {
      emitter.onNext(status);
      emitter.onCompleted();
    }
  }
}
