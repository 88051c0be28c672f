/*
 * Handles the boolean result that drives the launch flow. Each value starts a ForumStatusTask and,
 * when the value is true or the last stored token-send time is over a day old, asks PushTokenUtil
 * for the installation id. It then routes the launch. A VIEW intent carrying data is resolved by
 * ShareLinkResolver and passed to LinkSubscriber. Any other intent opens SlidingMenuActivity for
 * this forum and closes the launching activity. An error shows the throwable's text as a toast and
 * also closes the activity.
 */
package app.byo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.link.ShareLinkResolver;
import com.melvodex.base.forum.RebrandingConfig;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.PushTokenUtil;

import app.follow2.AppUtils;
import app.forum.action.ForumStatusManager;
import app.forum.action.ForumStatusTask;
import app.util.StringUtils;
import app.util.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class LaunchSubscriber extends Subscriber<Boolean> {
    public final Activity activity;
    public final MelvodexForum forum;
    public final Intent intent;

    public LaunchSubscriber(Activity activity, Intent intent,
        RebrandingConfig config, MelvodexForum forum) {
        this.activity = activity;
        this.forum = forum;
        this.intent = intent;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError( Throwable throwable) {
        // The raw toString of the throwable is what the user sees, and finish follows so the
        // launch screen is not left open after a failure.
        ToastUtils.show(this.activity, throwable.toString());
        this.activity.finish();
    }

    @Override
    public final void onNext(Boolean aBoolean) {
        ForumStatusManager forumStatusManager = new ForumStatusManager(this.activity);
        (new ForumStatusTask(forumStatusManager)).execute(new Void[0]);
        // the push token is sent again at most once a day unless requested
        boolean shouldFetchPushToken = System.currentTimeMillis() - PreferenceManager
            .getDefaultSharedPreferences(this.activity)
            .getLong("byo_last_time_send_register_token_1704", 0L) > (1000 * 60 * 60 * 24);
        // && binds tighter than ||, so a null or false value still fetches once the stored time is
        // stale. A missing preference reads as 0, which makes the gap the whole epoch time.
        // Example: a send 25 hours ago gives 90,000,000 ms, above the 86,400,000 ms limit, so the
        // token is fetched.
        if (aBoolean != null && aBoolean.booleanValue() || shouldFetchPushToken) {
            PushTokenUtil.fetchInstallationId(this.activity, this.forum.getUserId());
        }

        Intent launchIntent = this.intent;
        // Falls back to the main screen when there is no intent, when its action is not VIEW
        // (compared ignoring case), or when its data string is empty.
        if (launchIntent == null || !
            "android.intent.action.VIEW".equalsIgnoreCase(launchIntent.getAction())
                || StringUtils.isEmpty(this.intent.getDataString())) {
            launchIntent = new Intent();
            launchIntent.setClass(this.activity, SlidingMenuActivity.class);
            launchIntent.setData(Uri.parse("https://byo-forum.example"));
            // The forum id extra tells SlidingMenuActivity which forum to open; the fixed URI is
            // set as the intent's data.
            launchIntent.putExtra("melvodex_forum_id", this.forum.getId());
            this.activity.startActivity(launchIntent);
            AppUtils.overridePendingTransitionIn(this.activity);
            // finish comes after startActivity and the transition, so this activity closes only
            // once the menu screen is on its way.
            this.activity.finish();
        } else {
            String link = this.activity.getIntent().getDataString();
            // Resolution runs on the io scheduler and its result is observed on the main thread,
            // where LinkSubscriber starts activities.
            ShareLinkResolver.resolve(this.activity, link, null, false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LinkSubscriber(this.activity));
        }
    }
}
