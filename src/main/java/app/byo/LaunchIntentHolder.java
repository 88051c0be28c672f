/*
 * Pairs an activity with the intent it was started with, so the two travel together as one
 * forum-cache callback object.
 */
package app.byo;

import android.app.Activity;
import android.content.Intent;

import com.melvodex.base.network.action.ForumCacheHelper;

public final class LaunchIntentHolder implements ForumCacheHelper.ForumCallback {
    public final Activity activity;
    public final Intent intent;

    public LaunchIntentHolder(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

}
