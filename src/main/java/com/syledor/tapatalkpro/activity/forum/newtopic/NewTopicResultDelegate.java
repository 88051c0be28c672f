package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.Intent;

import java.lang.ref.WeakReference;

import app.host.HostContextProvider;
import newtopic.NewTopicView;

/**
 * Base of the presenters behind the compose helpers (GIF search, avatar and photo pickers). It
 * holds its screen weakly and receives the screen's results and life cycle; subclasses override
 * what they handle.
 */
public class NewTopicResultDelegate {
    private final WeakReference<HostContextProvider> viewRef;

    public NewTopicResultDelegate(HostContextProvider view) {
        this.viewRef = new WeakReference<>(view);
    }

    /** The screen, or null once it is gone. */
    public NewTopicView getView() {
        return (NewTopicView) viewRef.get();
    }

    public void init() {
    }

    public void initController() {
    }

    public void loadGifs(String query, boolean append) {
    }

    public void onGifSelected(GifItem item) {
    }

    public boolean isLoading() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** Passes the screen's activity result on. */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public final void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
