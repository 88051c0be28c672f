/*
 * Holds the per-forum state for conversation requests: the context, the forum status, the shared
 * cache manager and an engine that reports back to this object. A request sets requestType and
 * listener. onResult then picks a branch by requestType and casts listener to the interface for
 * that type: 0 needs DeleteCallback, 2 needs SuccessCallback, 3 needs FinishedCallback and 4 needs
 * ResultWithResultCallback. A mismatch throws ClassCastException. The loading flag backs the
 * engine's handled state. The class also builds the cache key that ConversationListCallback uses
 * for the first page.
 */
package app.pm;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.HashMap;

import app.base2.BaseActivity;
import store.AccountOrderStore;
import app.cache.CacheManager;
import app.util.ResponseMap;
import conversation.ConversationParser;

public final class ConversationLoader implements EngineCallback {
    /**
     * Every result interface extends ErrorCallback, so onError can be called on the listener
     * whatever the request type.
     */
    public static interface SuccessCallback extends ErrorCallback {
        void onSuccess();

    }

    public interface ErrorCallback {
        void onError();
    }

    public static interface FinishedCallback extends ErrorCallback  {
        void onFinished();
    }

    public static interface DeleteCallback extends ErrorCallback  {
        void onDeleted();
    }

    public static interface ResultWithResultCallback extends ErrorCallback  {
        void onSuccessWithResult();
    }

    /**
     * A marker with no methods. Holders of this type cast it to a concrete callback before use.
     */
    public static interface EmptyCallback {
    }

    public final Context context;
    public final ForumStatus forumStatus;
    /**
     * Set to true by any setHandled call and reported back by isHandled.
     */
    public boolean loading;
    public final CacheManager cacheStore;
    public final MelvodexEngine engine;
    public ErrorCallback listener;
    /**
     * Selects the onResult branch. It starts at 0, and deleteConversation sets it to 3.
     */
    public int requestType = 0;

    /**
     * The key combines the forum URL and user id, so each account on each forum gets its own
     * entry. For example, url "u" with user id "7" gives
     * "type=cache_type_conversations_v1?url=u&uid=7".
     */
    public static String conversationCacheKey(ForumStatus forumStatus) {
        return "type=cache_type_conversations_v1?url=" + forumStatus.getUrl() + "&uid=" + forumStatus
                        .getUserId();
    }

    public ConversationLoader(BaseActivity activity, ForumStatus forumStatus) {
        // The application context is preferred, so the loader and its engine do not keep the
        // activity alive. If the application context is null, the activity itself is used.
        Context context = activity;
        Context applicationContext = activity.getApplicationContext();
        if (applicationContext != null) context = applicationContext;

        this.context = context;
        this.forumStatus = forumStatus;
        this.cacheStore = CacheManager.getInstance(context);
        // The engine reports back to this loader, so every reply it produces goes through onResult
        // and isHandled below.
        this.engine = new MelvodexEngine(this, forumStatus, context, null);

        // the stored map is read here but not kept
        Object stored = AccountOrderStore.readObject(AccountOrderStore.getFilePath(context, forumStatus.getUrl(), forumStatus.melvodexForum.getLowerUserName()));
        HashMap storedMap;
        if (stored == null) {
            storedMap = new HashMap<>();
        } else if (stored instanceof HashMap) {
            storedMap = (HashMap) stored;
        } else {
            storedMap = new HashMap<>();
        }
    }

    /**
     * Sends the conversation id followed by 1 for a soft delete or 2 for a hard delete. Because
     * listener is set to null, onResult returns before reading the reply to this request.
     */
    public final void deleteConversation(String conversationId, boolean hardDelete) {
        requestType = 3;
        listener = null;
        ArrayList list = android.support.v4.media.session.f_2.listOf(conversationId);
        if (!hardDelete) {
            list.add(1);
        } else {
            list.add(2);
        }

        engine.sendAsyncList("delete_conversation", list);
    }

    @Override
    public final void setHandled(boolean handled) {
        loading = true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(EngineResponse response) {
        // With no listener, the reply is neither parsed nor reported.
        if (listener == null) return;

        HashMap<String, Object> map = (HashMap<String, Object>) response.getResponse();

        ResponseMap responseMap = new ResponseMap(map);
        // On failure, only onError is called, with no arguments.
        if (!response.isSuccess()) {
            String errorMessage = response.getErrorMessage();
            listener.onError();
        } else {
            switch (requestType) {
                // The conversation is parsed before onDeleted is called, so a parse exception
                // prevents the callback.
                case 0:
                    ConversationParser.parseConversation(map);
                    ((DeleteCallback) listener).onDeleted();

                    break;
                // Types 1 and any unknown value do nothing.
                case 1:
                default:
                    break;
                case 2: {
                    ((SuccessCallback) listener).onSuccess();

                    return;
                }
                case 3: {
                    boolean result = responseMap.getBoolean("result");
                    String resultText = responseMap.getString("result_text");
                    ((FinishedCallback) listener).onFinished();

                    return;
                }
                case 4: {
                    boolean result = responseMap.getBoolean("result");
                    String resultText = responseMap.getString("result_text");
                    ((ResultWithResultCallback) listener).onSuccessWithResult();

                    return;
                }
            }


        }
    }

    @Override
    public final boolean isHandled() {
        return loading;
    }

}
