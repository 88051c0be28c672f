/*
 * Observable body that sends one "smartbanner"/"install" event with value 1, plus user agent and
 * locale, to the tracking client for a fixed site id, then emits an empty string and completes;
 * with a null context it completes with no item.
 */
package app.analytics2;

import android.content.Context;

import com.google.firebase.crashlytics.internal.settings.TrackingParams;

import org.piwik.sdk.QueryParams;

import rx.Emitter;
import rx.functions.Action1;

import tracking.HttpClient;

public final class SmartBannerInstallAction implements Action1 {

   public final AnalyticsManager tracker;
   public final Context context;
   public final int siteId;


   public SmartBannerInstallAction(AnalyticsManager tracker, Context context, int siteId) {
      this.tracker = tracker;
      this.context = context;
      this.siteId = siteId;
   }

   @Override
   public final void call(Object subscriber) {
      Emitter emitter = (Emitter)subscriber;
      if(this.context == null) {
         emitter.onCompleted();
      } else {
         // getTracker returns null for site id 0, so the track call below needs a non-zero siteId.
         HttpClient client = this.tracker.getTracker(this.context, this.siteId);
         TrackingParams params = new TrackingParams();
         params.set(QueryParams.EVENT_CATEGORY, "smartbanner");
         params.set(QueryParams.EVENT_ACTION, "install");
         QueryParams valueParam = QueryParams.EVENT_VALUE;
         synchronized (params) {
            String value = Integer.toString(1);
            params.set(valueParam, value);
         }
         params.set(QueryParams.USER_AGENT, this.tracker.getUserAgent(this.context));
         params.set("melvodex_locale", this.tracker.getLocale(this.context));
         client.track(params);
         emitter.onNext("");
         emitter.onCompleted();
      }
   }
}
