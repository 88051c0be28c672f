/*
 * Sends per-forum analytics hits through HTTP tracking clients, keeping one client per numeric
 * site id. trackForum resolves a forum's site id to a client through getTracker, fills the
 * parameters with the lazily cached user agent and locale plus any caller extras, and sends them.
 * trackForumAsync and trackForumViews wrap that work in Observables that run on the io scheduler
 * and deliver on the Android main thread; trackForumViews hands the loop to ForumViewTrackAction.
 * Shared state lives in the singleton returned by getInstance.
 */
package app.analytics2;

import android.content.Context;
import android.util.SparseArray;

import androidx.room.m_2;

import com.google.firebase.crashlytics.internal.settings.TrackingParams;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.piwik.sdk.QueryParams;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import app.config.AppConfig;
import dispatch.RequestConfig;
import app.network.SystemInfo;
import app.network.UserAgentProvider;
import tracking.HttpClient;
import tracking.HttpClientProvider;
import tracking.SiteRequest;
import app.util.StringUtils;

public final class AnalyticsManager {

    /**
     * Cache keyed by site id; a client is built, configured and started once, then reused by later
     * calls.
     */
    public final SparseArray<HttpClient> trackers = new SparseArray();
    public String locale;
    public String userAgent;
    public static AnalyticsManager instance = null;
    public static final List<String> apiActions;

    static {
        apiActions = Arrays.asList("get_forum", "get_topic", "get_new_topic",
                "get_latest_topic", "get_subscribed_topic", "get_thread", "get_thread_by_unread",
                "get_thread_by_post", "get_box_info", "get_online_users", "get_user_info",
                "get_user_topic", "get_user_reply_post", "reply_topic", "get_raw_post",
                "get_box", "get_message", "search", "get_unread_topic", "get_participated_topic",
                "login_forum", "sign_in", "login", "new_topic");
    }

    /**
     * Synchronized so two threads asking for the same new site id cannot both create and start a
     * client. Site id 0 yields null, which callers must check before tracking.
     */
    public final synchronized HttpClient getTracker(Context context, int siteId) {

      if (siteId == 0) {
         return null;
      } else {
         HttpClient client = this.trackers.get(siteId);
         if (client == null) {
            HttpClientProvider provider = HttpClientProvider.getInstance(context);
            SiteRequest request = new SiteRequest(siteId);
            client = provider.createClient(request);
            RequestConfig config = client.config;
            // 30000 ms is a 30 s dispatch interval; having just been set, it always passes the -1
            // check, so start() runs for every new client.
            config.interval = 30000L;
            if (config.interval != -1L) {
               config.start();
            }

            client.init();
            this.trackers.put(siteId, client);
         }

         return client;
      }
    }

    public static synchronized AnalyticsManager getInstance() {
        if(instance == null) {
            instance = new AnalyticsManager();
        }

        return instance;
    }


    /**
     * Computed once, then cached: the language alone when the country is empty, e.g. "en",
     * otherwise both joined by an underscore, e.g. "en_US". If the configuration has no locale the
     * field stays empty, so the lookup repeats on the next call and this call returns the field's
     * current value.
     */
    public final String getLocale(Context context) {
      if(StringUtils.isEmpty(this.locale)) {
         Locale current = context.getResources().getConfiguration().locale;
         if(current != null) {
            if(StringUtils.isEmpty(current.getCountry())) {
               this.locale = current.getLanguage();
            } else {
               this.locale = current.getLanguage() + "_" + current.getCountry();
            }
         }
      }

      return this.locale;
    }

   /**
    * Built once from the provider's agent string plus a suffix carrying
    * AppConfig.instance.version, with a different app label when isByo is set.
    */
   public final String getUserAgent(Context context) {
      if(StringUtils.isEmpty(this.userAgent)) {
         androidx.datastore.preferences.core.c_2 storeHelper = new androidx.datastore.preferences.core.c_2();
         SystemInfo systemInfo = new SystemInfo();
         UserAgentProvider provider = new UserAgentProvider(context, storeHelper, systemInfo);
         if(AppConfig.instance.isByo) {
            this.userAgent = provider.getUserAgent() + " ForumAppBYO/" + AppConfig.instance.version;
         } else {
            this.userAgent = provider.getUserAgent() + " ForumApp/" + AppConfig.instance.version;
         }
      }

      return this.userAgent;
   }


    /**
     * Does nothing when the forum is null, its site id is empty, or no client exists for that id;
     * a non-numeric id makes Integer.parseInt throw NumberFormatException.
     */
    public final void trackForum(Context context, MelvodexForum forum, HashMap extraParams) {

      if(forum != null) {
         if(!StringUtils.isEmpty(forum.getPiwikId())) {
            HttpClient client = this.getTracker(context, Integer.parseInt(forum.getPiwikId()));
            if(client != null) {
               if(!forum.getPiwikId().equals("0")) {
                  TrackingParams params = new TrackingParams();
                  params.set(QueryParams.USER_AGENT, this.getUserAgent(context));
                  params.set(QueryParams.URL_PATH, forum.getUrl());
                  params.set("melvodex_locale", this.getLocale(context));
                  // The user id is sent only for a positive numeric user id that has a non-empty
                  // name.
                  if(forum.getUserIdInt() > 0 && StringUtils.isNotEmpty(forum.getUserNameOrDisplayName())) {
                     params.set(QueryParams.USER_ID, forum.getUserNameOrDisplayName());
                  }
                  if(!m_2.F(extraParams)) {
                     // Extras are set after the fixed fields; keys must be QueryParams and values
                     // Strings, or the casts throw ClassCastException.
                     Iterator iterator = extraParams.entrySet().iterator();

                     while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        params.set((QueryParams)entry.getKey(), (String)entry.getValue());
                     }
                  }

                  client.track(params);
               }
            }
         }
      }
    }

    public final Observable<String> trackForumAsync(Context context, ForumStatus status, String actionName) {
        return Observable.create(new Action1() {
            @Override
            public void call(Object subscriber) {
                Emitter emitter = (Emitter)subscriber;
                // Emits one empty string and completes when context, status and its forum are all
                // present; otherwise it completes with no item.
                if(context != null && status != null && status.melvodexForum != null) {
                    HashMap params = new HashMap();
                    params.put(QueryParams.ACTION_NAME, actionName);
                    trackForum(context, status.melvodexForum, params);
                    emitter.onNext("");
                    emitter.onCompleted();
                } else {
                    emitter.onCompleted();
                }

            }
        }, Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable trackForumViews(Context context, Collection forums) {
      // Seconds since the last tracked view, fixed when the Observable is built rather than when
      // it is subscribed; ForumViewTrackAction tracks only when this exceeds 30.
      long elapsed = System.currentTimeMillis() / 1000L - AppConfig.lastViewTrackTime;
        ForumViewTrackAction action = new ForumViewTrackAction(this, elapsed, forums, context);
        return Observable.create(action, Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
