/*
 * Throttled Observable body that records a "view forum" action for each forum in a collection
 * through AnalyticsManager.trackForum, then emits one empty string and completes whether or not
 * anything was tracked.
 */
package app.analytics2;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.piwik.sdk.QueryParams;

import app.config.AppConfig;
import app.forum.model.ExpandableGroup;

import rx.Emitter;
import rx.functions.Action1;

public final class ForumViewTrackAction implements Action1 {

   public final AnalyticsManager manager;
   public final long lastTimeSec;
   public final java.util.Collection forums;
   public final String actionName;
   public final Context context;

   public ForumViewTrackAction(AnalyticsManager manager, long lastTimeSec, Collection forums,
                               Context context) {
      this.manager = manager;
      this.lastTimeSec = lastTimeSec;
      this.forums = forums;
      this.actionName = "view forum";
      this.context = context;
   }

   @Override
   public final void call(Object subscriber) {
      Emitter emitter = (Emitter)subscriber;
      // Example: a last track at 1000 s and now at 1040 s gives 40, so tracking runs; 1020 s gives
      // 20 and only the emit below happens. A null collection also skips tracking.
      if(this.lastTimeSec > 30L && this.forums != null) {
         // Set before the loop, so the 30-second window starts even if tracking a later forum
         // throws.
         AppConfig.lastViewTrackTime = System.currentTimeMillis() / 1000L;
         Iterator iterator = this.forums.iterator();

         while(iterator.hasNext()) {
            // Each element must be an ExpandableGroup or the cast throws; groups without a forum
            // are skipped.
            ExpandableGroup group = (ExpandableGroup)iterator.next();
            if(group.forum != null) {
               HashMap params = new HashMap();
               params.put(QueryParams.ACTION_NAME, this.actionName);
               MelvodexForum forum = group.forum;
               this.manager.trackForum(this.context, forum, params);
            }
         }
      }

      emitter.onNext("");
      emitter.onCompleted();
   }
}
