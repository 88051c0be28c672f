/*
 * Emits a ForumStatus for a ForumLogin, trying three sources in order: the cached forum status,
 * then a cached forum config, and only then a network config request. A cached result is applied
 * to the ForumLogin, and its forumStatus is emitted at once. The network path hands the subscriber
 * to ForumStatusCallback, which emits when the request finishes.
 */
package app.util;

import android.content.Context;

import com.melvodex.base.cache.file.ForumStatusCache;
import com.melvodex.base.config.ForumConfig;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.GetConfigAction;
import com.melvodex.base.network.engine.MelvodexEngine;

import kf.ForumDataHelper;
import rx.Observable;
import rx.Subscriber;

public final class ForumStatusLoader implements Observable.OnSubscribe {
   /** Hears the forum status a load gave, with the topic it was loaded for. */
   public interface StatusCallback {
      void onStatusResult(ForumStatus forumStatus, String topicId);
   }

   public final ForumLogin holder;

   public ForumStatusLoader(ForumLogin holder) {
      this.holder = holder;
   }

   @Override
   public final void call(Object object) {
      Subscriber subscriber = (Subscriber)object;
      ForumLogin login = this.holder;
      Context context = login.context;
      MelvodexForum forum = login.melvodexForum;
      // Use the cached forum status first, then the cached config, else request the config
      ForumStatusCache cache = ForumDataHelper.getForumStatusCache(context, forum, true);
      if(cache != null && cache.forumStatus != null) {
         // Applying the cache updates login.forumStatus, which is the value emitted next.
         login.applyForumStatusCache(cache, MelvodexEngine.CallMethod.SNC);
         subscriber.onNext(login.forumStatus);
         subscriber.onCompleted();
      } else {
         Context configContext = login.context;
         ForumConfig config = ForumDataHelper.getForumConfig(configContext, forum);
         if(config == null) {
            GetConfigAction action = new GetConfigAction(configContext, login.forumStatus, MelvodexEngine.CallMethod.SNC);
            int currentPage = login.currentPage;
            // Paging is passed to the request only when currentPage and perPage are both nonzero
            // and the action has an engine; e.g. page 2 with perPage 0 leaves the engine's own
            // values.
            if(currentPage != 0) {
               int perPage = login.perPage;
               if(perPage != 0) {
                  MelvodexEngine engine = action.engine;
                  if(engine != null) {
                     engine.page = currentPage;
                     engine.perPage = perPage;
                  }
               }
            }

            // The callback is set before execute so the result, whenever it arrives, goes to this
            // subscriber.
            action.callback = new ForumStatusCallback(this, subscriber);
            action.execute();
         } else {
            login.applyForumConfig(config, MelvodexEngine.CallMethod.SNC);
            subscriber.onNext(login.forumStatus);
            subscriber.onCompleted();
         }
      }

   }
}
