/*
 * Turns the account-info response into a result map and, as it parses, copies its parts into local
 * storage: user data, settings flags, profile fields, ad rows, subscribed subforums and the merged
 * forum list. parse works on the raw response and returns either null or a HashMap, and onSuccess
 * expects that map to decide whether to drive sync.dialog or report a failure. Both methods share
 * the UserInfoSync passed in, reading its context, dialog, flags and forumManager. A sign-out flag
 * in device preferences is checked when parsing starts and again before the forum sync starts, so
 * data that arrives after sign-out is not handed on.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;

import com.google.firebase.messaging.FirebaseMessaging;
import com.syledor.tapatalkpro.MelvodexApp;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.forum.createforum.CreateForumHelper;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.TkForumDaoHelper;
import com.melvodex.base.cache.dao.entity.ForumAccount;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.ForumAccountBean;
import com.melvodex.base.model.SsoStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.action.ForumLoginAction;
import com.melvodex.base.network.action.InitRunnable;
import com.melvodex.base.network.engine.ParsedResponse;
import com.melvodex.iap.R;
import com.melvodex.wallet.currency.Symbol;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.forum.model.AvatarManager;
import app.forum.model.ForumListItem;
import store.AccountOrderStore;
import app.scheduler.ForumListSaver;
import app.config.AppConfig;
import app.forum.ForumManager;
import forum.ForumSortPrefs;
import forum.ForumOrderComparator;
import forum.ForumSyncAction;
import forum.ForumSyncSubscriber;
import app.wallet2.BalanceCache;
import balance.GoldPointEvent;
import app.util.DeviceInfo;
import app.prefs.ForumCleaner;
import com.melvodex.base.analytics.MelvodexTracker;
import account.session.UserPrefs;
import app.util.AppLogger;
import app.util.JsonObjectReader;
import app.util.LogConfig;
import app.util.RequestParams;
import app.util.ResponseMap;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.ValueConverter;

/**
 * The type User info callback.
 */
public final class UserInfoCallback extends AjaxClient.ResultCallback {

    /**
     * The Sync.
     */
    public final UserInfoSync sync;

    /**
     * Instantiates a new User info callback.
     *
     * @param sync the sync
     */
    public UserInfoCallback(UserInfoSync sync) {
        // The sync object is stored as given and both callbacks dereference it without a null
        // check, so a non-null value is required.
        this.sync = sync;
    }

    /**
     * Returns null when the response cannot be parsed, when the user has signed out, or when the
     * server's au_id differs from the stored one. Otherwise it returns a map that always holds
     * "response". On success the map also holds au_info_obj, profile_obj and account_list, any of
     * which may be null. On failure it holds is_successful false plus either the invalid-token
     * flag or the server-error flag with server_tip.
     */
    @Override
    public final Object parse(Object o) {
        ParsedResponse parsedResponse = ParsedResponse.parse(o);
        if (parsedResponse == null)
            return null;
        if (DeviceInfo.getPreferences(sync.context).getBoolean("melvodex_user_sign_out", false))
            return null;
        HashMap<String, Object> map = new HashMap<>();
        map.put("response", parsedResponse);
        // The description is captured here so the failure branch can pass it on as server_tip.
        final String description = parsedResponse.description;
        if (parsedResponse.success && parsedResponse.dataObject != null) {
            JsonObjectReader reader = new JsonObjectReader(parsedResponse.dataObject);
            JSONObject basic = reader.getJsonObject("basic");
            try {
                // A mismatched au_id is reported and parsing stops before anything is saved, so
                // one account's data never lands in another's storage. Any exception thrown inside
                // this check is swallowed, and parsing then carries on.
                if (!ValueConverter.toInteger(basic.opt("au_id")).equals(UserPrefs.getInstance().getAuid())) {
                    MelvodexTracker.trackEvent("FATAL ERROR Wrong Tid",
                            "username", UserPrefs.getInstance().getUsername(),
                            "remote_tid", String.valueOf(basic.opt("au_id")),
                            "local_tid", String.valueOf(UserPrefs.getInstance().getAuid()));
                    return null;
                }
            } catch (Exception ignored) { }
            // for vip
            JsonObjectReader readerSaveVip = new JsonObjectReader(parsedResponse.dataObject);
            // This reads the same "basic" object a second time; it is the source for the saved
            // user data, the consent check and the balance.
            JSONObject basicSaveVip = readerSaveVip.getJsonObject("basic");

            if (basicSaveVip != null) {
                AppLogger.write('v', "vip", "augetinf to save vip");
                int gdpr = new JsonObjectReader(basicSaveVip).getIntOr("gdpr", 0);
                // gdprLocal is read before saveFromJson runs, so the comparison uses the value
                // stored before this response. The consent event is posted when the remote value
                // is -1 or differs, for example remote 1 against local 0.
                int gdprLocal = UserPrefs.getInstance().prefs.getInt("gdpr", 0);
                UserPrefs.getInstance().saveFromJson(basicSaveVip, false);
                if (gdpr == -1 || gdpr != gdprLocal) {
                    kotlin.reflect.q_2.postEvent(new RequestParams("com.syledor.tapatalkpro.activity|update_gdpr_consent_status"));
                }
                // An empty token is only logged; the rest of the data is still saved.
                if (StringUtils.isEmpty(new JsonObjectReader(basicSaveVip).getString("token"))) {
                    AppLogger.write('e', "Invalid Token", parsedResponse.dataObject.toString());
                }
                // Missing balance or rate fields fall back to the string "0".
                BalanceCache.instance.putBalance(new GoldPointEvent(Symbol.GoldPoint, basicSaveVip.optString("gp_balance", "0"), basicSaveVip.optString("gp_to_usd", "0")));
            }

            JSONObject auInfo = basicSaveVip;
            map.put("au_info_obj", auInfo);
            if (basic != null) {
                // The badge total is written to the default preferences before the badge-update
                // event is raised, so listeners read the new number.
                int total = new JsonObjectReader(basic).getInt("group_badge_total");
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(sync.context).edit();
                editor.putInt("notification_badgenumber", total);
                editor.apply();
                kotlin.reflect.q_2.J("com.syledor.tapatalkpro.activity|notificationtab_update_badge");
            }

            JSONObject settings = reader.getJsonObject("settings");
            if (settings != null) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(sync.context).edit();
                SharedPreferences.Editor pushSettingRemoteCache = sync.context.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).edit();
                JsonObjectReader reader1 = new JsonObjectReader(settings);
                // The server's log flag is stored under instabuglogenable through its own editor,
                // applied right away rather than with the editor below.
                boolean showLogInfo = reader1.getBoolean("InstabugLogEnabled");
                LogConfig.fileLogging = true;
                PreferenceManager.getDefaultSharedPreferences(sync.context).edit().putBoolean("instabuglogenable", showLogInfo).apply();
                // Only the presence of NotificationForum matters, not its value; the mark goes to
                // the separate remote push-setting cache.
                if (settings.has("NotificationForum"))
                    pushSettingRemoteCache.putBoolean("pushsetting_ttid", true);
                // When PushToken is false, the current messaging token is deleted and InitRunnable
                // is posted on the main looper after 3000 ms. A failure while deleting is ignored,
                // so the delayed runnable is still posted.
                if (!reader1.getBoolean("PushToken")) {
                    try {
                        FirebaseMessaging instance;
                        synchronized (FirebaseMessaging.class) {
                            instance = FirebaseMessaging.getInstance();
                        }
                        instance.deleteToken();
                    } catch (Exception ignored) { }
                    new Handler(sync.context.getMainLooper()).postDelayed(new InitRunnable(sync.context), 3000L);
                }
                // Each call passes a server key and true as the last argument; the renamed form
                // also gives the local key to store under. All of them share one editor, so
                // nothing is written until it is applied.
                UserInfoSync.putBooleanSetting(editor, reader1, "NotificationFollow", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "NotificationRecommendedForum", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "public_profile_enabled", true);
                UserInfoSync.putRenamedBooleanSetting(editor, reader1, "auto_follow_reply_pm", "social_setting_auto_follow_when_replied_pm", true);
                UserInfoSync.putRenamedBooleanSetting(editor, reader1, "auto_follow_quote_post", "social_setting_auto_follow_when_quoted_posts", true);
                UserInfoSync.putRenamedBooleanSetting(editor, reader1, "auto_follow_like_post", "social_setting_auto_follow_when_liked_posts", true);
                UserInfoSync.putRenamedBooleanSetting(editor, reader1, "auto_invite_when_follow", "social_setting_auto_invite_when_follow_user", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "SelfNotification", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "notify_me_on_new_replies", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "NT_PM", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "NT_LIKE", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "NT_QUOTE", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "NT_TAG", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "NT_POST", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "NT_TOPIC", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "auto_subscribe_thread", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "AF_TOPIC", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "AF_POST", true);
                UserInfoSync.putRenamedBooleanSetting(editor, reader1, "ShowImagePreview", "editshowphotopreview", true);
                UserInfoSync.putRenamedBooleanSetting(editor, reader1, "ShowContentPreview", "editdiscussioncard_showcontentpreview", true);
                UserInfoSync.putRenamedBooleanSetting(editor, reader1, "ShowUserAvatar", "editshowavatar", true);
                UserInfoSync.putRenamedBooleanSetting(editor, reader1, "enable_kin", "preference.kin_rewards", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "NT_NEW_USER", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "NT_PENDING_USER", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "NT_PENDING_POST", true);
                UserInfoSync.putBooleanSetting(editor, reader1, "NT_AWARD", true);
                // Because these puts come after the AF_TOPIC and AF_POST calls on the same editor,
                // auto_subscribe_thread overrides both. For example, auto_subscribe_thread false
                // stores false for both, even if the server sent AF_TOPIC true.
                if (settings.has("auto_subscribe_thread")) {
                    boolean isAutoSubscribe = reader1.getBooleanOr(true, "auto_subscribe_thread");
                    editor.putBoolean("AF_TOPIC", isAutoSubscribe);
                    editor.putBoolean("AF_POST", isAutoSubscribe);
                }
                // Both editors are applied only after every setting has been put, so each store
                // gets its changes in one batch.
                pushSettingRemoteCache.apply();
                editor.apply();
            }

            JSONObject social = reader.getJsonObject("social");
            JSONObject profile = reader.getJsonObject("profile");
            // Profile fields are written only when a profile object is present. The social counts
            // below are read only inside this branch.
            if (profile != null) {
                AvatarManager.init(sync.context);
                AvatarManager manager = AvatarManager.InstanceHolder.INSTANCE;
                JsonObjectReader profileReader = new JsonObjectReader(profile);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(manager.context).edit();
                try {
                    // A missing au_id is stored as -1 and missing text fields as empty strings.
                    editor.putInt("melvodex_au_id", profileReader.getIntOr("au_id", -1));
                    editor.putString("melvodex_cover", profileReader.getStringOr("cover", ""));
                    editor.putString("melvodex_avatar", profileReader.getStringOr("avatar", ""));
                    editor.putString("melvodex_avatar_url", profileReader.getStringOr("avatar_url", ""));
                    editor.putString("melvodex_birthday", profileReader.getStringOr("birthday", ""));
                    editor.putString("melvodex_description", profileReader.getStringOr("description", ""));
                    editor.putString("melvodex_first_name", profileReader.getStringOr("first_name", ""));
                    editor.putString("melvodex_gender", profileReader.getStringOr("gender", ""));
                    editor.putString("melvodex_language", profileReader.getStringOr("language", ""));
                    editor.putString("melvodex_last_name", profileReader.getStringOr("last_name", ""));
                    editor.putString("melvodex_link", profileReader.getStringOr("link", ""));
                    editor.putString("melvodex_locale", profileReader.getStringOr("locale", ""));
                    editor.putString("melvodex_location", profileReader.getStringOr("location", ""));
                    editor.putString("melvodex_name", profileReader.getStringOr("name", ""));
                    editor.putString("melvodex_signature", profileReader.getStringOr("signature", ""));
                    editor.putString("melvodex_status_message", profileReader.getStringOr("status_message", ""));
                    editor.putString("melvodex_min_age", profileReader.getString("minAge"));
                    editor.putString("melvodex_max_age", profileReader.getString("maxAge"));
                    editor.putBoolean("melvodex_accept_pp", profileReader.getBoolean("accept_pp"));
                    editor.putString("melvodex_longitude", profileReader.getString("longitude"));
                    editor.putString("profile_latitude", profileReader.getString("latitude"));
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                    long activity;
                    // The "updated" field of basic takes priority over the profile's
                    // last_activity. It is parsed to milliseconds and divided by 1000, so a parsed
                    // time of 1500000000123 ms is stored as 1500000000. An empty or unparseable
                    // value stores 0.
                    if (basic != null && basic.has("updated")) {
                        String tmp = basic.optString("updated", "");
                        long time;
                        if (!StringUtils.isEmpty(tmp)) {
                            try {
                                time = format.parse(tmp).getTime();
                            } catch (Exception e) {
                                time = 0L;
                            }
                        } else {
                            time = 0L;
                        }
                        activity = time / 1000L;
                    } else {
                        activity = profileReader.getLongOr("last_activity", 0L);
                    }
                    editor.putLong("melvodex_last_activity", activity);
                    long register;
                    // Registration time follows the same rule as last activity: basic "created" in
                    // seconds when present, otherwise the profile's register value, defaulting to
                    // 0.
                    if (basic != null && basic.has("created")) {
                        String tmp = basic.optString("created", "0");
                        long time;
                        if (!StringUtils.isEmpty(tmp)) {
                            try {
                                time = format.parse(tmp).getTime();
                            } catch (Exception e) {
                                time = 0L;
                            }
                        } else {
                            time = 0L;
                        }
                        register = time / 1000L;
                    } else {
                        register = profileReader.getLongOr("register", 0L);
                    }
                    editor.putLong("melvodex_register", register);
                    // The confirmed flag is sticky. A stored true stays true even when this
                    // response says false, because the two values are ORed.
                    boolean hasConfirmed = PreferenceManager.getDefaultSharedPreferences(manager.context).getBoolean("melvodex_has_confirmed_user_info", false);
                    boolean confirmed = new JsonObjectReader(settings).getBooleanOr(false, "confirmed_userinfo");
                    editor.putBoolean("melvodex_has_confirmed_user_info", hasConfirmed || confirmed);
                } catch (Exception ignored) { } finally {
                    editor.apply();
                }
                JsonObjectReader socialReader = new JsonObjectReader(social);
                // The following count goes to the avatar manager as read. The follower count is
                // clamped at zero before it is stored, so -3 becomes 0.
                int followingCount = socialReader.getIntOr("following_count", 0);
                manager.setFollowingCount(followingCount);
                int followerCount = socialReader.getIntOr("follower_count", 0);
                followerCount = followerCount < 0 ? 0 : followerCount;
                PreferenceManager.getDefaultSharedPreferences(manager.context).edit().putInt("melvodex_follower_count", followerCount).apply();
            }
            map.put("profile_obj", profile);

            JSONArray forums = reader.getArray("forums");
            JSONArray remoteData = reader.getArray("accounts");
            JSONObject ads = reader.getJsonObject("ads");
            // Existing feed ads are deleted before the two lists built from the ads object are
            // written. The first list is written only when the check on it passes; the second is
            // always written.
            if (ads != null) {
                ArrayList result = androidx.datastore.preferences.core.c_2.O(ads, 0, true, false);
                TkForumDaoCore.getTkForumAdDao().deleteFeedAds();
                if (androidx.room.m_2.L(result))
                    TkForumDaoCore.getTkForumAdDao().insertOrReplaceInTx(result);

                ArrayList feeds = androidx.datastore.preferences.core.c_2.O(ads, 0, false, true);
                TkForumDaoCore.getTkForumAdDao().insertOrReplaceInTx(feeds);
            }

            JSONObject accountsOrder = reader.getJsonObject("accounts_order");
            String order = null;
            if (accountsOrder != null) {
                // The order string is split on "|" with trailing empty parts kept, and only its
                // first part is used, and only when there are at least two parts. For example,
                // "12:0,34:1|x" gives "12:0,34:1", while a string with no "|" leaves order null.
                String orderString = accountsOrder.optString("order");
                String[] orderParts = orderString.split("\\|", -1);
                if (orderParts.length >= 2)
                    order = orderParts[0];
            }

            ArrayList<MelvodexForum> forumList = new ArrayList<>();
            ArrayList<MelvodexForum> resultList = new ArrayList<>();
            // The merge runs only when both the forums and the accounts arrays are present.
            // Otherwise forumList stays empty, and account_list becomes an empty list rather than
            // null.
            if (forums != null && remoteData != null) {
                // This flag chooses how local forums missing from the remote list are handled
                // further down: re-added through a login action, or removed.
                boolean tag = sync.colorValues;
                AppLogger.debug("track_order", "---- Begin Manager Remote Account ----");
                HashMap<Integer, MelvodexForum> saveForumMap = new HashMap<>();
                // Local forums are keyed by id. Each entry is removed as the remote list matches
                // it, so whatever remains afterwards exists only locally.
                ArrayList<MelvodexForum> localForumsList = ForumManager.InstanceHolder.INSTANCE.loadForums(sync.context);
                for (MelvodexForum localForumsForum : localForumsList) {
                    saveForumMap.put(localForumsForum.getId(), localForumsForum);
                }
                HashMap<Integer, ForumAccountBean> remoteForumsMap = new HashMap<>();
                // Remote accounts are keyed by fid, so a later entry with the same fid replaces an
                // earlier one. An entry that fails to convert is printed and skipped.
                for (int i = 0; i < remoteData.length(); i++) {
                    try {
                        JSONObject jsonObject = remoteData.optJSONObject(i);
                        if (jsonObject != null) {
                            ForumAccountBean forumAccountBean = ForumAccountBean.getDataByJson(jsonObject);
                            remoteForumsMap.put(forumAccountBean.fid, forumAccountBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ArrayList<Integer> orderArrayList = new ArrayList<>();
                boolean isFirstAdd = androidx.room.m_2.F(saveForumMap);
                ArrayList<String> urlList = new ArrayList<>();
                // Every remote forum id goes into orderArrayList in server order and leaves
                // saveForumMap, even when it has no account. Only forums with an account are added
                // to forumList and urlList, which stay index-aligned for the created-forum lookup
                // below.
                for (int i = 0; i < forums.length(); i++) {
                    JSONObject forum = forums.optJSONObject(i);
                    if (forum != null) {
                        MelvodexForum mMelvodexForum = androidx.datastore.preferences.core.c_2.v(forum);
                        int id = mMelvodexForum.getId();
                        orderArrayList.add(id);
                        MelvodexForum saveForum = saveForumMap.remove(id);
                        ForumAccountBean account = remoteForumsMap.get(id);
                        if (account != null) {
                            // When a local copy exists, its stored account is kept. If the remote
                            // uid matches the local user id, the push, conversation, API level, PM
                            // and non-empty version values are carried over; otherwise the raw
                            // password is cleared. A uid that fails to convert counts as a
                            // different user.
                            if (saveForum != null) {
                                ForumAccount oldAccount = saveForum.getForumAccount();
                                mMelvodexForum.setForumAccount(oldAccount);
                                boolean isSameUser = false;
                                try {
                                    isSameUser = Integer.valueOf(account.uid).equals(oldAccount.getUserId());
                                } catch (Exception ignored) {
                                }
                                if (!isSameUser)
                                    mMelvodexForum.setRawPassword(null);
                                else {
                                    mMelvodexForum.setPush(saveForum.isPush());
                                    mMelvodexForum.setSupportConve(saveForum.isSupportConve());
                                    mMelvodexForum.setApiLevel(saveForum.getApiLevel());
                                    mMelvodexForum.setPMEnable(saveForum.isPMEnable());
                                    if (!StringUtils.isEmpty(saveForum.getVersion()))
                                        mMelvodexForum.setVersion(saveForum.getVersion());
                                }
                                // Visit count, last-visit time and list order are carried over
                                // only when the local value is set and non-zero, so fresh remote
                                // defaults are not overwritten with zeros.
                                Integer visitCounts = saveForum.getVisitCounts();
                                boolean emptyCounts = (visitCounts == null || visitCounts.equals(0));
                                if (!emptyCounts)
                                    mMelvodexForum.setVisitCounts(saveForum.getVisitCounts());
                                if (saveForum.getLastVisitTimestamp() != 0)
                                    mMelvodexForum.setLastVisitTimestamp(saveForum.getLastVisitTimestamp());
                                if (saveForum.getListOrder() != 0)
                                    mMelvodexForum.setListOrder(saveForum.getListOrder());
                            }
                            // User fields from the remote account always overwrite whatever was
                            // carried over from the local copy.
                            mMelvodexForum.setUserId(account.uid);
                            mMelvodexForum.setUserName(account.username);
                            mMelvodexForum.setDisplayName(account.displayName);
                            mMelvodexForum.setPostCount(account.postCount);
                            mMelvodexForum.setmUseEmail(account.use_au_email);
                            mMelvodexForum.setSsoStatus(account.status);
                            mMelvodexForum.setHide(account.hide);
                            mMelvodexForum.setDonationTime(account.donationTime);

                            ArrayList<Sytaria> subforums = null;
                            if (!androidx.room.m_2.G(account.mSubscribeSubfora)) {
                                subforums = new ArrayList<>();
                                // Each subscribed subforum is tagged with this forum's id and icon
                                // URL before it is considered for saving.
                                for (Sytaria subscribeSytaria : account.mSubscribeSubfora) {
                                    subscribeSytaria.setMelvodexForumId(String.valueOf(mMelvodexForum.getId()));
                                    subscribeSytaria.setMelvodexForumLogo(mMelvodexForum.getIconUrl());
                                    subforums.add(subscribeSytaria);
                                }
                            }

                            Integer forumId = mMelvodexForum.getId();

                            // save sub
                            if (!androidx.room.m_2.G(subforums)) {
                                ArrayList<Sytaria> needSaveSytaria = new ArrayList<>(subforums.size());
                                for (Sytaria sytaria : subforums) {
                                    Sytaria sytariaInLocal;
                                    try {
                                        // If the lookup throws, that sytaria is skipped entirely
                                        // rather than saved as new. An existing local row is
                                        // reused so its other fields are kept while it is marked
                                        // subscribed.
                                        sytariaInLocal = TkForumDaoCore.getSytariaDao().fetchSytaria(forumId, sytaria.getSytariaId());
                                    } catch (Exception e) {
                                        continue;
                                    }
                                    // A subforum with no local row is saved as new and marked
                                    // subscribed. An error while preparing one entry skips only
                                    // that entry.
                                    try {
                                        if (null == sytariaInLocal) {
                                            sytaria.setMelvodexForumId(String.valueOf(forumId));
                                            sytaria.setSubscribe(true);
                                            needSaveSytaria.add(sytaria);
                                        } else {
                                            sytariaInLocal.setSubscribe(true);
                                            needSaveSytaria.add(sytariaInLocal);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                                // All subforums gathered for this forum are written in one batch
                                // call.
                                TkForumDaoCore.getSytariaDao().insertOrReplaceInTx(needSaveSytaria);
                            }


                            forumList.add(mMelvodexForum);
                            urlList.add(mMelvodexForum.getUrl());
                        }
                    }
                }
                // Stored orders are seeded from the server's order only when isFirstAdd is true
                // and an order string was found. Each "id:pos" pair fills the sparse array, and
                // malformed pairs are skipped.
                if (isFirstAdd && !StringUtils.isEmpty(order)) {
                    SparseIntArray orderArray = new SparseIntArray();
                    String[] orderParts = order.split(",");
                    for (String orderPart : orderParts) {
                        try {
                            int forumId = Integer.valueOf(orderPart.split(":")[0]);
                            int forumOrder = Integer.valueOf(orderPart.split(":")[1]);
                            orderArray.put(forumId, forumOrder);
                        } catch (Exception ignored) {
                        }
                    }
                    // The base time is the current time minus 604800000 ms and one more. For each
                    // forum found in the order, listOrder and visitCounts become size minus pos,
                    // and the timestamp becomes base minus pos. With 3 forums and "12:0,34:1",
                    // forum 12 gets 3, 3 and base, and forum 34 gets 2, 2 and base minus 1. Forums
                    // not in the order keep their values.
                    long currentTime = System.currentTimeMillis() - 604800000L - 1L;
                    int forumSize = forumList.size();
                    for (MelvodexForum melvodexForum : forumList) {
                        int forumOrder = orderArray.get(melvodexForum.getId(), -1);
                        if (forumOrder != -1) {
                            melvodexForum.setListOrder(forumSize - forumOrder);
                            melvodexForum.setLastVisitTimestamp(currentTime - forumOrder);
                            melvodexForum.setVisitCounts(forumSize - forumOrder);
                        }
                    }
                }

                ArrayList<MelvodexForum> createForum = CreateForumHelper.getForumList(sync.context);
                int createForumSize = createForum.size();
                for (int i = 0; i < createForumSize; i++) {
                    MelvodexForum melvodexForum = createForum.get(i);
                    // A locally created forum whose URL appears in the synced list is taken off
                    // the helper's list and pushed above every other forum, with earlier entries
                    // ranked higher. With 5 synced forums and 2 created, i=0 gets 7 and i=1 gets
                    // 6, and the timestamps are now plus 2 and now plus 1.
                    int index = urlList.indexOf(melvodexForum.getUrl());
                    if (index >= 0) {
                        CreateForumHelper.removeForum(sync.context, melvodexForum.getUrl());
                        MelvodexForum melvodexForum1 = forumList.get(index);
                        melvodexForum1.setLastVisitTimestamp(System.currentTimeMillis() + createForumSize - i);
                        melvodexForum1.setVisitCounts(forumList.size() + createForumSize - i);
                        melvodexForum1.setListOrder(forumList.size() + createForumSize - i);
                    }
                }

                // set order
                AccountOrderStore.write(orderArrayList, AccountOrderStore.getAccountOrderPath(sync.context));

                // Local forums that are missing from the remote list
                if (saveForumMap.size() > 0) {
                    // saveForumMap now holds only local forums whose ids were absent from the
                    // remote forums array.
                    ArrayList<MelvodexForum> removeForums = new ArrayList<>(saveForumMap.values());
                    if (tag) {
                        // The string builder only adds separators here, and the resulting line is
                        // written to the track_order debug log.
                        StringBuilder logtext = new StringBuilder("Sync :\t");
                        if (!androidx.room.m_2.G(removeForums)) {
                            StringBuilder strBuilder = new StringBuilder("");
                            boolean first = true;
                            for (int i = 0; i < removeForums.size(); i++) {
                                ForumListItem forum = removeForums.get(i);
                                if (first) {
                                    first = false;
                                } else {
                                    strBuilder.append(",");
                                }
                            }
                            logtext.append(strBuilder.toString());
                        }
                        AppLogger.debug("track_order", logtext + "");
                        for (int i = 0; i < removeForums.size(); i++) {
                            MelvodexForum forum = removeForums.get(i);
                            final String name = forum.getUserNameOrDisplayName();
                            String uid = forum.getUserId();
                            String channel = forum.getFromByoAccountChannel();
                            // A missing user id or "0" is recorded as Guest, and a missing channel
                            // falls back to "account".
                            String userName = (uid == null || uid.equals("0")) ? "Guest" : name;
                            ForumLoginAction action = new ForumLoginAction(MelvodexApp.instance.getApplicationContext());
                            action.addAccountWithStatus(forum.getId() + "", forum.getUserId(), userName, "", channel == null ? "account" : channel);
                        }
                    } else {
                        ForumManager forumManager = ForumManager.InstanceHolder.INSTANCE;
                        if (!androidx.room.m_2.G(removeForums)) {
                            ArrayList<Long> removedIds = new ArrayList<>();
                            // One editor collects the per-forum key removals for all forums and is
                            // applied once, after the loop.
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(sync.context).edit();
                            for (MelvodexForum removeForum : removeForums) {
                                forumManager.removeForum(removeForum, true);
                                int removedId = removeForum.getId();
                                removedIds.add(Long.valueOf(removedId));
                                // For each removed forum, the per-forum preference keys, the
                                // forum's cache file, its two-factor entry and the data handled by
                                // ForumCleaner are cleared. The two-factor store is a separate
                                // preferences file and is edited only when it holds the key.
                                editor.remove(removedId + "forum_new_session_log_time_");
                                editor.remove(removedId + "|notification");
                                editor.remove("lognewlogin|" + removedId);
                                editor.remove(SsoStatus.getSignInKeyByLowerUserName(removeForum));
                                editor.remove(SsoStatus.getSignInKeyByName(removeForum));
                                AccountOrderStore.delete(AccountOrderStore.getForumCachePath(sync.context, removedId));
                                String twoFactorKey = String.valueOf(removedId);
                                SharedPreferences twoFactorPrefs = AppConfig.context.getSharedPreferences("com.syledor.tapatalkpro.twofactor", Context.MODE_PRIVATE);
                                if (twoFactorPrefs.contains(twoFactorKey)) {
                                    twoFactorPrefs.edit().remove(twoFactorKey).apply();
                                }
                                ForumCleaner.clear(sync.context, removedId);
                            }
                            editor.apply();
                            // Database rows for the removed ids are deleted in one batch after the
                            // per-forum cleanup, and then the forum-list change is posted.
                            TkForumDaoHelper.remove(removedIds);
                            kotlin.reflect.q_2.postForumListChanged(null);
                        }
                    }
                }

                // Store the forums
                if (!isFirstAdd) {
                    // When isFirstAdd is false, forumList is sorted in place by the "recent" order
                    // and saved. The sorted order then also reaches the sync action and the result
                    // list.
                    Collections.sort(forumList, new ForumOrderComparator("recent"));
                    new ForumListSaver(sync.context).updateForumOrder(forumList);
                }

                AppLogger.debug("track_order", "---- End Manager Remote Account ----");

                // The sign-out flag is checked again because the merge above can take time. If the
                // user has signed out, account_list becomes null and no sync is started.
                if (DeviceInfo.getPreferences(sync.context).getBoolean("melvodex_user_sign_out", false)) {
                    resultList = null;
                } else {
                    // The forum sync runs on the io scheduler with its results delivered on the
                    // main thread. BUFFER keeps every emitted item if the subscriber falls behind.
                    Observable.create(new ForumSyncAction(sync.forumManager, forumList), Emitter.BackpressureMode.BUFFER)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ForumSyncSubscriber());
                }
            }
            // The returned list is sorted by the user's chosen sort type, which is separate from
            // the "recent" order used when saving.
            if (resultList != null) {
                resultList.addAll(forumList);
                String typeOf = ForumSortPrefs.getSortType(sync.context);
                Collections.sort(resultList, new ForumOrderComparator(typeOf));
            }
            map.put("account_list", resultList);

            // These three calls run on every successful response, even when the forums or accounts
            // arrays are missing, so they can receive null arrays.
            UserInfoSync.syncAccounts(sync, remoteData);
            UserInfoSync.syncForums(sync, forums);
            UserInfoSync.syncSwitches(sync, reader.getArray("account_switches"), reader.getArray("account_subforums_switches"));
        } else {
            map.put("is_successful", false);
            // Only the last four digits of the code are compared. For example, 20111 becomes 111
            // and takes the invalid-token path, while 50000 becomes 0 and is reported as a server
            // error with the response description.
            int code = parsedResponse.code % 10000;
            if (code == 111 || code == 112) {
                map.put("is_invalid_token_or_expired", true);
                AppLogger.warnAccount("User info : Failed - invalied token");
            } else {
                map.put("is_server_error", true);
                map.put("server_tip", description);
                AppLogger.warnAccount("User info : Failed - " + description);
            }
        }
        return map;
    }

    /**
     * A value that is not a HashMap, null included, is sent to sync.onFailure(null). A map is read
     * through ResponseMap to pick between the dialog path and the two failure paths.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object o) {
        if (o instanceof HashMap) {
            HashMap<String, Object> result = (HashMap<String, Object>) o;
            ResponseMap responseMap = new ResponseMap(result);
            // A missing is_successful counts as success, since only the failure branch of parse
            // writes that key.
            boolean isSuccessful = responseMap.getBooleanOr(true, "is_successful");
            if (isSuccessful) {
                // Without a dialog, a successful result is dropped here; its data has already been
                // stored during parsing.
                if (sync.dialog == null)
                    return;
                ParsedResponse response = (ParsedResponse) result.get("response");
                sync.dialog.onAuInfoReceived();
                sync.dialog.onProfileReceived();
                ArrayList<MelvodexForum> list = new ArrayList<>();
                try {
                    // Casting null succeeds, so a null account_list from the sign-out path reaches
                    // onSynced as null. Only a failed cast leaves the empty list in place.
                    list = (ArrayList<MelvodexForum>) result.get("account_list");
                } catch (Exception ignored) { }
                sync.dialog.onSynced(response, list);
            } else {
                boolean isInvalidToken = responseMap.getBooleanOr(false, "is_invalid_token_or_expired");
                if (isInvalidToken) {
                    // The failure toast and onLoginFailed are used only when no active dialog is
                    // showing the token failure.
                    boolean isShown = sync.dialog != null && sync.dialog.isActive();
                    if (!isShown) {
                        ToastUtils.show(sync.context, sync.context.getString(R.string.retry_tapatalkid_login_failure));
                        if (sync.context instanceof AccountEntryActivity)
                            ((AccountEntryActivity) sync.context).onLoginFailed();
                    }
                } else {
                    // A missing server_tip shows an empty toast. The parsed response is passed to
                    // onFailure whenever the map holds one.
                    String serverTip = responseMap.getStringOr("server_tip", "");
                    ToastUtils.show(sync.context, serverTip);
                    if (result.get("response") instanceof ParsedResponse)
                        sync.onFailure((ParsedResponse) result.get("response"));
                }
            }
        } else {
            sync.onFailure(null);
        }
    }

}
