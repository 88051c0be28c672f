/*
 * Fetches a forum's sytaria list as a background task and keeps the local cache in step with it.
 * run can log in again first, then reads the cached rows for the current mode. It returns early
 * when those rows are present and under a day old. Otherwise it calls get_forum synchronously; the
 * engine callback built in the constructor parses the reply, rewrites the cache in one transaction
 * and leaves subforums, categories, success and errorMessage for the caller. categoryMode and
 * excludeLinks choose which cached rows run reads, so they must be set before run.
 */
package app.forum.sytaria;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import androidx.datastore.preferences.protobuf.PrefsHelper;
import androidx.window.core.LoginChecker;
import app.util.ForumLogin;
import app.util.RequestParams;
import app.analytics.Analytics;
import messaging.BaseTask;

/**
 * Loads the sytaria list of one forum. The cache is served when it is fresh, otherwise the list
 * is fetched with "get_forum". Results are left in fields for the caller.
 */
public final class SytariaListLoader extends BaseTask {
    /**
     * The application context when one is available, otherwise the context given, so the task does
     * not hold on to an activity.
     */
    public final Context context;
    /**
     * Its callback does all the reply parsing and cache writing. page and perPage are both set to
     * 100 after it is built.
     */
    public final MelvodexEngine engine;
    /**
     * Replaced by the logged-in status when the re-login in run succeeds.
     */
    public ForumStatus forumStatus;
    public final boolean forceReload;

    /**
     * Holds the cached rows after run, or the parsed reply after a fetch. In categoryMode, after a
     * successful fetch, it ends up holding the categories.
     */
    public ArrayList<Sytaria> subforums = new ArrayList<>();

    /**
     * Recreates the list when a DAO or reply assignment has left the field null, so callers and
     * the callback can iterate it.
     */
    public final ArrayList<Sytaria> getSubforums() {
        if (subforums == null) {
            subforums = new ArrayList<Sytaria>();
        }

        return subforums;
    }

    public final ArrayList<Sytaria> categories = new ArrayList<Sytaria>();

    public boolean forceRefresh = false;
    /**
     * Set to false by a failed re-login, which stops run before any cache read or fetch.
     */
    public boolean active = true;

    public boolean categoryMode = false;
    public boolean excludeLinks = false;
    /**
     * Default to true and null until a reply arrives. With forceReload, run passes whatever values
     * are here to trackLoadResult before the new fetch.
     */
    public boolean success = true;
    public String errorMessage;


    public SytariaListLoader(Context baseContext, ForumStatus status, boolean forceRefresh, boolean forceReload) {
        Context applicationContext = baseContext.getApplicationContext();
        if (applicationContext != null) {
            baseContext = applicationContext;
        }
        this.context = baseContext;
        this.forumStatus = status;
        this.forceRefresh = forceRefresh;
        this.engine = new MelvodexEngine(new AbstractEngineCallback() {
            @Override
            public void onResult(EngineResponse response) {
                // A null response leaves both lists, the cache and the fetch time unchanged.
                if (response == null) return;

                // Both lists are cleared first, so a reply replaces earlier contents rather than
                // adding to them.
                categories.clear();
                subforums.clear();

                // PBS forums and JSON replies carry an array of category maps. Parsing them fills
                // subforums as a side effect, and each top-level entry is kept as a category. Their
                // new posts go to the status the list was asked for (the screen's): the login's status,
                // heard on the main thread, may have replaced forumStatus before the answer came.
                if (forumStatus.isPBS() || response.getPluginType() == MelvodexEngine.PluginType.JSON) {
                    Object[] resposeArray = (Object[]) response.getResponse(true);
                    // A null array is treated like an empty one.
                    for (int i=0; resposeArray != null && i<resposeArray.length; i++) {
                        Sytaria sytaria = LoginChecker.buildSytaria((HashMap<String, Object>) resposeArray[i], status, 0, "", subforums);
                        categories.add(sytaria);
                    }
                }

                // The fetch time is stored whatever the outcome. For non-PBS forums a failure also
                // deletes the rows, so the next run finds an empty cache and fetches again.
                updateLastFetchTime(context);

                // Other plugin types answer with a ready-made list of Sytaria entities instead of
                // raw maps.
                if (response.isSuccess() && !forumStatus.isPBS() && response.getPluginType() != MelvodexEngine.PluginType.JSON) {
                    subforums = (ArrayList<Sytaria>) response.getResponse(true);

                    if (categoryMode) {
                        for (Sytaria sytaria : subforums) {
                            if (sytaria.isCategory())
                                categories.add(sytaria);
                        }
                    }
                }

                success = response.isSuccess();
                errorMessage = response.getErrorMessage();

                // A failed PBS reply is not handled here; it goes to the branch below and writes
                // whatever was parsed.
                if (!response.isSuccess() && !forumStatus.isPBS()) {
                    TkForumDaoCore.getSytariaDao()
                            .deleteDataWithFid(forumStatus.getForumId());

                    RequestParams event = new RequestParams("com.syledor.tapatalkpro.activity|get_category_sytaria_error");
                    event.put(forumStatus.getForumId(), "melvodex_forumid");
                    event.put(response.getResultReason(), "permission_error_code");
                    event.put(response.getErrorMessage(), "permission_error_txt");
                    event.put(response.getResultUrl(), "permission_error_url");
                    Analytics.track(event);
                } else {
                    // Only subscribed rows that are also sub-only carry their flag over. They are
                    // matched to the new entries with Sytaria.equals.
                    ArrayList<Sytaria> getsubs = TkForumDaoCore.getSytariaDao()
                            .fetchSubscribeSubforums(forumStatus.getForumId());

                    // Keep the subscribed flag of sub-only forums across the refresh
                    for (Sytaria sytaria : getsubs) {
                        if (sytaria.isSubOnly()) {
                            for (Sytaria newfor : getSubforums()) {
                                if (sytaria.equals(newfor)) {
                                    newfor.setSubscribe(true);
                                }
                            }
                        }
                    }
                    // One transaction, so no reader meets the forum's rows deleted and not yet inserted.
                    TkForumDaoCore.getSytariaDao().getSession().runInTx(() -> {
                        TkForumDaoCore.getSytariaDao().deleteDataWithFid(forumStatus.getForumId());
                        TkForumDaoCore.getSytariaDao().insertOrReplaceInTx(getSubforums());
                    });
                    // The cache was already written with every subforum. Only the list handed to
                    // the caller is narrowed to the categories.
                    if (categoryMode) {
                        subforums.clear();
                        subforums.addAll(categories);
                    }
                }
            }
        }, status, baseContext, null);
        this.engine.page = 100;
        this.engine.perPage = 100;
        this.forceReload = forceReload;
    }

    /**
     * Logged-in users get a key that ends with their user id, so each account has its own
     * freshness time. needsUpdate reads the same key format.
     */
    private void updateLastFetchTime(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (forumStatus.isLogin()) {
            PrefsHelper.putCurrentTime(preferences.edit(),
                    "cache_subforumlist_time" + forumStatus.getForumId() + forumStatus.getUserId());
        } else {
            PrefsHelper.putCurrentTime(preferences.edit(),
                    "cache_subforumlist_time" + forumStatus.getForumId());
        }
    }

    /**
     * Example: a fetch 25 hours ago gives 90,000,000 ms, which is at least 86,400,000, so the
     * result is true. A null status leaves the time at 0, and an empty list gives true as well.
     */
    private boolean needsUpdate(boolean isNotEmpty, ForumStatus forumStatus, Context context) {
        long lastTimeFetch = 0;
        if (null != forumStatus) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (forumStatus.isLogin()) {
                lastTimeFetch = preferences.getLong("cache_subforumlist_time" + forumStatus.getForumId() + forumStatus.getUserId(), 0);
            } else {
                lastTimeFetch = preferences.getLong("cache_subforumlist_time" + forumStatus.getForumId(), 0);
            }
        }
        // The cached list is kept for one day
        return (System.currentTimeMillis() - lastTimeFetch >= 24 * 60 * 60 * 1000) || !isNotEmpty;
    }


    @Override
    public void run() {
        // The check of active below only sees a failure that the listener reported before login
        // returned. Both timeouts are set to 10.
        if (forceRefresh) {
            ForumLogin login = new ForumLogin(context, forumStatus.melvodexForum, MelvodexEngine.CallMethod.SNC);
            login.connectTimeout = 10;
            login.readTimeout = 10;

            login.login(false, new ForumLogin.ForumLoginListener() {
                @Override
                public void onFailure(int resultCode, String message) {
                    active = false;
                }

                @Override
                public void onSuccess(ForumStatus loggedInForumStatus) {
                    forumStatus = loggedInForumStatus;
                }
            });
        }

        if (!active) {
            return;
        }


        // categoryMode reads category rows. Otherwise excludeLinks chooses between the two
        // non-sub-only queries.
        if (!categoryMode) {
            if (!excludeLinks)
                subforums = TkForumDaoCore.getSytariaDao().fetchUnSubscribedAndNotSubonlyData(forumStatus.getForumId());
            else
                subforums = TkForumDaoCore.getSytariaDao().fetchNotSubonlyAndNotLinkData(forumStatus.getForumId());
        } else {
            subforums = TkForumDaoCore.getSytariaDao().fetchCategoryData(forumStatus.getForumId());
        }
        // Cached rows that are present and fresh end the task with no network call, and success
        // and errorMessage are left as they were.
        if (!androidx.room.m_2.G(subforums) && !needsUpdate(!androidx.room.m_2.G(subforums), forumStatus, context)) {
            return;
        }
        // Users who are not logged in on forums without guest access get no fetch. subforums then
        // keeps the cached rows, even stale ones.
        if (forumStatus.isLogin() || forumStatus.isGuestOkay()) {
            // Analytics is sent only when cached rows existed before the refetch.
            if (!androidx.room.m_2.G(subforums)) {
                if (!forceReload) {
                    if (categoryMode) {
                        Analytics.trackCategories(forumStatus.getForumId(), subforums, true);
                    } else {
                        RequestParams event = new RequestParams("com.syledor.tapatalkpro.activity|get_forum");
                        event.put(subforums, "data_list");
                        event.put(Boolean.FALSE, "isparseeor");
                        event.put(forumStatus.getId(), "melvodex_forumid");
                        Analytics.track(event);
                    }
                } else {
                    Analytics.trackLoadResult(forumStatus.getId(), this.errorMessage, this.success);
                }
            }

            AbstractMap<String, Object> params = new LinkedHashMap<String, Object>();

            if (forumStatus.getForum()) params.put("returnHtml", true);

            // Called synchronously with the JSON plugin type. The parsing path in the callback
            // depends on that type.
            engine.sendSync("get_forum", params, MelvodexEngine.PluginType.JSON);
        }
    }
}
