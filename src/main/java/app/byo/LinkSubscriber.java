/*
 * Receives the resolved deep link. onNext routes it through LinkRouter and logs a session start,
 * unless the link is already marked tracked. On an error it opens SlidingMenuActivity without
 * extras and logs a "link-default" session.
 */
package app.byo;

import android.app.Activity;
import android.content.Intent;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.link.LinkRouter;
import com.melvodex.base.analytics.MelvodexTracker;

import app.util.StringUtils;

import deeplink.LinkInfo;

import rx.Subscriber;

public final class LinkSubscriber extends Subscriber<LinkInfo> {
    public final Activity activity;

    public LinkSubscriber(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted()  {
    }

    @Override
    public final void onError(Throwable throwable) {
        Intent intent = new Intent(this.activity, SlidingMenuActivity.class);

        // Any exception from starting the activity or from logging is dropped, so a failed
        // fallback leaves the user where they are without surfacing an error.
        try {
            this.activity.startActivity(intent);
            MelvodexTracker.getInstance().logSessionStart("link-default");
        } catch (Exception e) {
        }

    }

    @Override
    public final void onNext(LinkInfo it) {
        LinkRouter.routeLink(this.activity, it);
        LinkInfo info = it;

        // Tracked links skip logging, so a session is not counted twice. An empty source is logged
        // as "link-default".
        if (!info.tracked) {
            String source = !StringUtils.isEmpty(info.source) ? info.source : "link-default";

            MelvodexTracker.getInstance().logSessionStart(source);
        }

    }
}
