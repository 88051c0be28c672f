package com.bumptech.glide.load.engine.bitmap_recycle;

import java.lang.ref.WeakReference;

/**
 * Base of the app's presenters: holds its view (weakly, so a closed screen is not kept) and the
 * steps a screen drives: populate or loadRate when it shows, onDestroy when it closes.
 */
public abstract class c_2<V> {

    /** Set to null by a screen that closes, so the presenter no longer reaches it. */
    public WeakReference<V> viewReference;

    public c_2(V view) {
        this.viewReference = new WeakReference<>(view);
    }

    /** The view, or null once it is gone. */
    public V getView() {
        return viewReference == null ? null : viewReference.get();
    }

    public V view() {
        return getView();
    }

    /** Fills the view. */
    public void populate() {
    }

    /** Starts loading the view's first data. */
    public void loadRate() {
    }

    public void onDestroy() {
    }
}
