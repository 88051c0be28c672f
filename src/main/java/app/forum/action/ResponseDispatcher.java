package app.forum.action;

import android.content.Context;

import com.melvodex.base.network.engine.ParsedResponse;

/**
 * The listener must be set before a result arrives, or dispatching throws NullPointerException.
 */
public final class ResponseDispatcher {
    public ResultListener listener;

    /**
     * The context is not stored.
     */
    public ResponseDispatcher(Context context) {
    }

    /** Passes the parsed response, or null when it can't be parsed, to the listener. */
    public static void dispatchResult(ResponseDispatcher dispatcher, Object result) {
        ParsedResponse response = ParsedResponse.parse(result);
        if(response == null) {
            dispatcher.listener.onResult(null);
            return;
        }
        dispatcher.listener.onResult(response);
    }

    public interface ResultListener {
        void onResult(ParsedResponse response);
    }
}
