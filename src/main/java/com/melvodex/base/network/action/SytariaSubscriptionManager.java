/*
 * Keeps sytaria subscriptions in step between the server, the local sytaria DAO and the forum
 * repository. subscribe and unsubscribe send a server URL without waiting for its reply and update
 * local state at once. sendUnsubscribe goes through a MelvodexEngine instead, and its reply comes
 * back to onResult. The engine field is shared with SytariaSubscribeCallback, and onResult reads
 * whichever engine was set last.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import app.forum.ForumManager;
import app.util.RequestParams;
import app.util.StringUtils;
import app.util.SytariaUtils;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

// Subscribes to and unsubscribes from subforums
public final class SytariaSubscriptionManager implements EngineCallback {
    public interface SubscribeListener {
    }

    public final ForumManager forumRepository;
    public final Context context;
    public MelvodexEngine engine;
    public SubscribeListener listener;

    public SytariaSubscriptionManager(Context context) {
        this.forumRepository = ForumManager.ForumManagerHolder.instance;
        Context appContext = context.getApplicationContext();
        // Falls back to the given context when that context has no application context.
        this.context = appContext != null ? appContext : context;
    }

    /**
     * Tells the server, marks the sytaria subscribed in the local DAO, then refreshes the forum.
     * A null sytaria throws here because only forum is checked.
     */
    public final void subscribe(Sytaria sytaria, MelvodexForum forum) {
        if (forum == null) {
            return;
        }
        String encoded = StringUtils.urlEncode(sytaria.getName());
        int fid = forum.getId();
        String sfid = sytaria.getSytariaId();
        boolean subOnly = sytaria.isSubOnly();
        Context ctx = context;
        String url = EngineUrlBuilder.buildUrl(
                ctx,
                "https://apis.forums.example/api/user/sub_forum/add",
                true, true, true
        );
        // Parameters are appended to the built URL; fid 12, sfid "34" and subOnly true end it with
        // "&fid=12&sfid=34&name=", then the encoded name, then "&sub_only=1&push=1".
        url = url + "&fid=" + fid;
        url = url + "&sfid=" + sfid;
        url = url + "&name=" + encoded + "&sub_only=";
        String finalUrl = url + (subOnly ? "1" : "0") + "&push=1";
        // The reply is not read, so the local subscription below is recorded even if the server
        // refuses it.
        UrlRequester.request(ctx, finalUrl, null);

        Sytaria updated = sytaria;
        // The caller's Sytaria is changed in place, because updated is the same object.
        updated.setSubscribe(true);
        TkForumDaoCore.getSytariaDao().insertOrReplace(updated);

        int fidVal = forum.getId();
        // Whether the forum is followed is read before updateForum, and only a followed forum gets
        // the follow-changed event.
        boolean subscribed = forumRepository.isFollowing(fidVal);
        forumRepository.updateForum(forum);
        if (subscribed) {
            kotlin.reflect.q_2.postForumFollowChanged(String.valueOf(forum.getId()), true);
        }
    }

    public final void unsubscribe(Sytaria sytaria, MelvodexForum forum) {
        if (forum == null || sytaria == null) {
            return;
        }
        String fid = forum.getId().toString();
        String sfid = sytaria.getSytariaId();

        Context ctx = context;
        String url = EngineUrlBuilder.buildUrl(
                ctx,
                "https://apis.forums.example/api/user/sub_forum/delete",
                true, true, true
        );
        url = url + "&fid=" + fid;
        url = url + "&sfid=" + sfid;
        // The server request is sent before the local check, so the server is asked even when the
        // sytaria is not recorded as subscribed here.
        UrlRequester.request(ctx, url, null);

        ArrayList<Sytaria> existing = SytariaUtils.getSubscribedSubforums(forum.getId());
        // This returns early when the sytaria is not locally subscribed, so no DAO write or
        // notification happens.
        if (!SytariaUtils.isSubscribed(forum.getId(), sytaria.getSytariaId())) {
            return;
        }

        int index = existing.indexOf(sytaria);
        Sytaria updated = sytaria;
        updated.setSubscribe(false);
        TkForumDaoCore.getSytariaDao().insertOrReplace(updated);

        forumRepository.notifyChanged(forum);
    }

    public final void sendUnsubscribe(Sytaria sytaria, ForumStatus status) {
        if (status == null) {
            return;
        }
        // The engine is replaced even when the API level check fails and nothing is sent.
        engine = new MelvodexEngine(this, status, context, null);
        if (status.getApiLevel() >= 3 && status.isSubscribeForum()) {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(sytaria.getSytariaId());
            engine.sendAsyncList("unsubscribe_forum", ids);
        }
    }

    @Override
    public void setHandled(boolean handled) {
    }

    /**
     * Never reports itself as handled.
     */
    @Override
    public boolean isHandled() {
        return false;
    }

    /** The server answered the follow or unfollow: the subforum's lists reload. */
    @Override
    public void onResult(EngineResponse response) {
        // The first of the engine's request params is paired with "subforumid" in the update
        // event. The engine is set before each engine request in this class and in
        // SytariaSubscribeCallback.
        kotlin.reflect.q_2.postEvent(new RequestParams(kotlin.reflect.q_2.PREFIX + "update_sytaria")
                .put(((Object[]) engine.requestEngine.params)[0], "subforumid"));
    }

}
