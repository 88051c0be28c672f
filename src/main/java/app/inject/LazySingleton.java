/*
 * Holds a value that may not be ready yet. The delegate starts as either the UNINITIALIZED marker
 * or a real value. addListener either calls the listener at once with the current value or, while
 * the marker is still in place, chains the listener onto pendingListeners under this object's
 * lock. get forwards to whatever delegate holds at the time.
 */
package app.inject;

import androidx.room.KindCallbacks;
import androidx.room.ActionDispatcher;

import app.callback2.ResultContainer;
import app.callback2.Value;

/**
 * 可延迟提供值的容器
 */
public final class LazySingleton<T> implements Value<T>, ResultContainer<T> {

  public static final KindCallbacks SET_FACTORY = new KindCallbacks(5);

  /**
   * 未初始化时的占位值
   */
  public static final FavoriteForumAdapter UNINITIALIZED = new FavoriteForumAdapter();

  /**
   * 等待值就绪的回调
   */
  public ResultContainer.Callback2<T> pendingListeners;

  /**
   * 当前值，未初始化时为{@link #UNINITIALIZED}
   */
  public volatile Value<T> delegate;

  /**
   * The factory argument becomes the initial head of the pending callback chain that later
   * listeners are wrapped around.
   */
  public LazySingleton(KindCallbacks factory, Value delegate) {
    pendingListeners = factory;
    this.delegate = delegate;
  }

  public final void addListener(ResultContainer.Callback2<T> listener) {
    // Reads the volatile field once outside the lock so the ready case skips synchronization; the
    // check is repeated inside the lock because another thread may publish the value in between.
    Value<T> local = delegate;
    FavoriteForumAdapter uninitialized = UNINITIALIZED;
    if (local != uninitialized) {
      listener.onResult(local);
      return;
    }
    Value<T> current;
    Value<T> ready;
    synchronized (this) {
      current = delegate;
      if (current != uninitialized) {
        ready = current;
      } else {
        // 值尚未就绪，把回调串到已有的回调链上
        ResultContainer.Callback2<T> previous = pendingListeners;
        // Each call made before the value is ready wraps the previous chain and the new listener
        // in a new ActionDispatcher, so listeners pile up as a nested chain instead of replacing
        // each other.
        pendingListeners = new ActionDispatcher(3, previous, listener);
        ready = null;
      }
    }

    // 在同步块内发现值已就绪时，直接通知结果
    if (ready != null) {
      // The listener runs after the synchronized block has ended, so its code does not execute
      // while this object's monitor is held.
      listener.onResult(current);
    }
  }

  @Override
  public final T get() {
    // Before initialization this calls get on the placeholder, so the result then depends on that
    // object.
    return delegate.get();
  }
}
