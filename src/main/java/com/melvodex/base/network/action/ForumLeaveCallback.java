/*
 * Finishes a leave-forum request. The content of the response, and whether it succeeded, is never
 * examined. The listener must be an EmitterCallback whose owner LogoutAction holds the forum,
 * because onResult casts to it and walks that chain.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.action.AccountDeleter.AccountDeleteListener;
import com.melvodex.base.network.engine.ParsedResponse;

import app.util.ForumRegistry;
import rx.Observer;

/**
 * Removes the forum from the registry, marks it as left and completes the emitter.
 */
public final class ForumLeaveCallback implements UrlRequester.EngineResultCallback {

    public final AccountDeleteListener listener;

    /**
     * The listener is stored under the AccountDeleteListener type and cast back to EmitterCallback
     * in onResult.
     */
    public ForumLeaveCallback(EmitterCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(ParsedResponse response) {
        if (listener != null) {
            EmitterCallback emitterCallback = (EmitterCallback) listener;
            ForumRegistry registry = ForumRegistry.ForumRegistryHolder.instance;
            LogoutAction action = emitterCallback.owner;
            int forumId = action.forum.melvodexForum.getId();
            // The forum is removed from the registry and flagged before the emitter is told, so
            // subscribers see the updated state.
            registry.forumMap.remove(forumId);
            action.forum.melvodexForum.setDataLeaved();
            Observer<Boolean> emitter = emitterCallback.emitter;
            // true is emitted even for a null or failed response; onNext comes before onCompleted
            // as the Rx observer contract requires.
            emitter.onNext(true);
            emitter.onCompleted();
        }
    }

}
