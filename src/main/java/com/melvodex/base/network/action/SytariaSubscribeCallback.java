/*
 * Runs after a forum login and routes the status first. For a logged-in user on a forum with API
 * level 3 or higher and subscribe-forum support, it then sends an unsubscribe_forum request for
 * one sytaria through the manager. That replaces the manager's engine and listener, and the
 * server's reply reaches SytariaSubscriptionManager.onResult.
 */
package com.melvodex.base.network.action;

import app.favorites.EmptyDeleteCallback;
import app.util.ForumLogin;
import app.util.ForumRegistry;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

/**
 * Login listener that unsubscribes one sytaria once the forum status shows the user is logged in.
 */
public final class SytariaSubscribeCallback implements ForumLogin.ForumLoginListener {
    public final SytariaSubscriptionManager manager;
    public final Sytaria sytaria;
    public final SytariaSubscriptionManager.SubscribeListener listener;

    public SytariaSubscribeCallback(SytariaSubscriptionManager manager, Sytaria sytaria, EmptyDeleteCallback listener) {
        this.manager = manager;
        this.sytaria = sytaria;
        this.listener = listener;
    }

    @Override
    public void onFailure(int type, String errorCode) {
    }

    @Override
    public void onSuccess(ForumStatus forumStatus) {
        // Routing happens before the login check, so it runs even for a logged-out status.
        ForumRegistry.ForumRouterHolder.instance.route(forumStatus);
        if (!forumStatus.isLogin()) {
            return;
        }

        if (forumStatus.getApiLevel() >= 3 && forumStatus.isSubscribeForum()) {
            manager.listener = listener;
            manager.engine = new MelvodexEngine(this.manager, forumStatus, manager.context, null);
            if (forumStatus.getApiLevel() >= 3 && forumStatus.isSubscribeForum()) {
                ArrayList<String> ids = new ArrayList<>();
                ids.add(sytaria.getSytariaId());
                manager.engine.sendAsyncList("unsubscribe_forum", ids);
            }
        }
    }
}
