/*
 * Logs the user out of one forum. When ssoLogout is set and the forum's isTtg is false, it first
 * wipes local state. That covers the signed key, credential and mailbox preferences, cache
 * timestamps, push cache files and, in installation-id mode, subforum subscriptions. It then
 * clears the name and password and either saves the record or runs AccountDeleter. Unless
 * isTtgUnfollowNeedDeleteAccount is true, a logout_user request follows, with
 * ForumLeaveResponseHandler reporting to the emitter.
 */
package com.melvodex.base.network.action;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvodex.base.cache.dao.SytariaDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.SsoStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.List;

import account.session.UserPrefs;
import app.config.AppConfig;
import app.forum.ForumManager;
import pref.PushPreference;

import rx.Emitter;
import rx.functions.Action1;

public final class LogoutAction implements Action1 {
    public final ForumRequest forum;
    public final boolean ssoLogout;

    public LogoutAction(ForumRequest forum, boolean ssoLogout) {
        this.forum = forum;
        this.ssoLogout = ssoLogout;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        // Local clearing runs only for this combination. In every other case, control goes
        // straight to the logout_user request at the end.
        if (ssoLogout && !forum.forumStatus.melvodexForum.isTtg()) {
            // Created once here and shared by both deleteAccount calls below.
            EmitterCallback emitterCallback = new EmitterCallback(this, emitter);
            MelvodexForum melvodexForum = forum.melvodexForum;
            SsoStatus.clearSignedKey(forum.context, melvodexForum);
            String url = melvodexForum.getUrl();
            String forumIdString = melvodexForum.getId().toString();
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(forum.context).edit();
            // Preference keys are a prefix, a bar, then a field name. For a forum URL u, the first
            // key removed is u|username.
            edit.remove(new StringBuilder(String.valueOf(url)).append("|").append("username").toString());
            edit.remove(new StringBuilder(String.valueOf(url)).append("|").append("password").toString());
            edit.remove(new StringBuilder(String.valueOf(url)).append("|").append("inbox").toString());
            edit.remove(new StringBuilder(String.valueOf(url)).append("|").append("outbox").toString());
            // The same fields are removed again under the numeric id, so id 12 clears 12|username,
            // 12|password, 12|inbox and 12|outbox, plus 12|last_visit_time.
            edit.remove(new StringBuilder(String.valueOf(forumIdString)).append("|").append("username").toString());
            edit.remove(new StringBuilder(String.valueOf(forumIdString)).append("|").append("password").toString());
            edit.remove(new StringBuilder(String.valueOf(melvodexForum.getId().toString())).append("|").append("inbox").toString());
            edit.remove(new StringBuilder(String.valueOf(melvodexForum.getId().toString())).append("|").append("outbox").toString());
            edit.remove(new StringBuilder(String.valueOf(melvodexForum.getId().toString())).append("|").append("last_visit_time").toString());
            // This key puts the id first with no bar, so id 12 gives
            // 12forum_new_session_log_time_.
            edit.remove(new StringBuilder(String.valueOf(melvodexForum.getId())).append("forum_new_session_log_time_").toString());
            // Both the per-user and the forum-wide sytaria cache timestamps are cleared. For
            // example, id 12 and user 34 give "cache_subforumlist_time1234".
            edit.remove("cache_subforumlist_time" + melvodexForum.getId() + melvodexForum.getUserId());
            edit.remove("cache_subforumlist_time" + melvodexForum.getId());
            edit.apply();
            Context context = forum.context;
            int id = melvodexForum.getId();
            // Removes the forum's entry in the push cache directory, named by its id, for example
            // <cache dir>/12.
            PushPreference.deleteFile(PushPreference.getCacheDir(context) + "/" + id);
            if (AppConfig.flags.useInstallationId) {
                int id2 = melvodexForum.getId();
                SytariaDao sytariaDao = TkForumDaoCore.getSytariaDao();
                try {
                    // Every subscribed subforum of this forum is marked unsubscribed and written
                    // back in one transaction call. Any exception is swallowed so the logout
                    // continues.
                    List<Sytaria> subscribeSubforums = sytariaDao.getSubscribeSubforums(id2);
                    for (Sytaria sytaria : subscribeSubforums) {
                        sytaria.setSubscribe(Boolean.FALSE);
                    }
                    sytariaDao.insertOrReplaceInTx(subscribeSubforums);
                } catch (Exception e) {
                }
            }
            // Must run before setUserName(null) below, because the file is chosen from the current
            // user name or display name.
            PushPreference.deleteFile(PushPreference.getUserCacheFile(forum.context, melvodexForum.getUrl(), melvodexForum.getUserNameOrDisplayName()));
            // Push data is cleared by the URL read before any field was changed.
            PushPreference.clearForumData(forum.context, url);
            ForumManager forumManager = ForumManager.ForumManagerHolder.INSTANCE;
            melvodexForum.setUserName(null);
            melvodexForum.setRawPassword(null);
            // In installation-id mode the MelvodexForum is saved with only the name and password
            // cleared, and the installation id is fetched again under "0".
            if (AppConfig.flags.useInstallationId) {
                PushTokenUtil.fetchInstallationId(forum.context, "0");
                forumManager.insert(melvodexForum);
            } else if (ssoLogout) {
                AccountDeleter accountDeleter = new AccountDeleter(forum.context);
                // The first branch deletes the account and then blanks the whole identity before
                // saving with a new SSO status. The second branch runs when isTtgStageOver1 and
                // isHasBindTid are both true. It keeps the record through updateForum, posts the
                // change notices, and calls deleteAccount with the flag pair reversed.
                if (!melvodexForum.isTtgStageOver1() || !forum.forumStatus.isHasBindTid()) {
                    accountDeleter.deleteAccount(melvodexForum, true, false, emitterCallback);
                    melvodexForum.setUserId("");
                    melvodexForum.setUserName("");
                    melvodexForum.setDisplayName("");
                    melvodexForum.setRawPassword(null);
                    melvodexForum.setUserIconUrl("");
                    melvodexForum.setmUseEmail("0");
                    // If the Melvodex account status is not active, the user is asked to confirm
                    // the email. Otherwise sign-in is required.
                    melvodexForum.setSsoStatus(!UserPrefs.getInstance().isStatusActive() ? SsoStatus.ErrorStatus.CONFIRM_MELVODEX_EMAIL : SsoStatus.ErrorStatus.SINGIN_REQUIRED);
                    forumManager.insert(melvodexForum);
                } else {
                    forumManager.updateForum(forum.context, melvodexForum);
                    kotlin.reflect.q_2.postForumFollowChanged(String.valueOf(melvodexForum.getId()), false);
                    kotlin.reflect.q_2.postForumListChanged();
                    accountDeleter.deleteAccount(melvodexForum, false, true, emitterCallback);
                }
            } else {
                forumManager.insert(melvodexForum);
            }
        }
        // Runs whether or not the local clearing above happened, and is skipped only when
        // isTtgUnfollowNeedDeleteAccount is true.
        if (forum.forumStatus != null && !forum.forumStatus.isTtgUnfollowNeedDeleteAccount()) {
            new MelvodexEngine(new ForumLeaveResponseHandler(this, emitter), forum.forumStatus, forum.context, null).sendSyncList("logout_user", new ArrayList<>());
        }
    }
}
