package com.bumptech.glide.load.engine.bitmap_recycle;

import java.lang.ref.WeakReference;

/**
 * Base of the app's presenters: holds its view (weakly, so a closed screen is not kept) and the
 * steps a screen drives: populate or loadRate when it shows, onDestroy when it closes.
 */
public abstract class c_2<V> {

    private final WeakReference<V> view;

    public c_2(V view) {
        this.view = new WeakReference<>(view);
    }

    /** The view, or null once it is gone. */
    public V getView() {
        return view.get();
    }

    public V view() {
        return view.get();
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
