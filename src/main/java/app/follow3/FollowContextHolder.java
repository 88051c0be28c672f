/*
 * Holds the application context taken from a BaseActivity and declares the empty ResultCallback
 * type that the follow callbacks store.
 */
package app.follow3;

import android.content.Context;

import app.base2.BaseActivity;

public final class FollowContextHolder {
    public final Context context;

    public FollowContextHolder(BaseActivity activity) {
        this.context = activity.getApplicationContext();
    }

    public interface ResultCallback {
    }

}
