/*
 * Engine callback whose engine parses responses with a TopicListConverter and hands the result to
 * the listeners held in its fields. If there is no success listener, nothing is delivered. If
 * there is a success listener but no error listener, every result counts as a success. With both
 * listeners set, a null payload or a failed response goes to the error listener instead. The
 * engine field is public, and TopicPageAction replaces it.
 */
package app.sytaria;

import android.content.Context;

import app.topic.feed.TopicFeedData;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

public final class TopicEngineCallback implements EngineCallback {

    public final Context context;
    public final ForumStatus forumStatus;
    public SuccessListener successListener;
    public ErrorListener errorListener;
    public MelvodexEngine engine;
    public boolean finished;

    public TopicEngineCallback(Context context, ForumStatus forumStatus) {
        // Uses the application context when one exists, and falls back to the given context if
        // that call returns null.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        this.context = context;
        this.engine = new MelvodexEngine(this, forumStatus, context, new androidx.lifecycle.TopicListConverter(forumStatus));
        this.forumStatus = forumStatus;
    }

    @Override
    public final void setHandled(boolean handled) {
        this.finished = true;
    }

    @Override
    public final boolean isHandled() {
        return this.finished;
    }

    @Override
    public final void onResult(EngineResponse response) {
        if (response == null) {
            return;
        }

        Object rawResult = response.getResponse(true);
        TopicFeedData result = (TopicFeedData) rawResult;
        // The listeners are cast to the fragment's SuccessHandler and ErrorHandler types before
        // use, so they must be of those types.
        if (this.successListener != null) {
            if (this.errorListener == null) {
                ((SytariaFragment.SuccessHandler) this.successListener).onSuccess(result);
                return;
            }

            // A missing payload reports code -1 together with the response's own error message and
            // URL.
            if (result == null) {
                String errorMessage = response.getErrorMessage();
                String resultUrl = response.getResultUrl();
                ((SytariaFragment.ErrorHandler) this.errorListener).onError(-1, errorMessage, resultUrl);
            } else if (response.isSuccess()) {
                ((SytariaFragment.SuccessHandler) this.successListener).onSuccess(result);
            } else {
                ((SytariaFragment.ErrorHandler) this.errorListener).onError(response.getResultReason(), result.message, response.getResultUrl());
            }
        }
    }

    public interface ErrorListener {}

    public interface SuccessListener {}
}
