/*
 * Parses the users from the search reply and wraps them, with the success flag, error message and
 * reason, in one OnlineUsersResult for the subscriber.
 */
package app.pm;

import app.forum.action.OnlineUsersHandler;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.ArrayList;

import rx.Emitter;

public final class SearchUserResponseCallback extends AbstractEngineCallback {
    public final SearchUserAction action;
    public final Emitter emitter;

    public SearchUserResponseCallback(SearchUserAction action,
                               Emitter emitter) {
        super();

        this.action = action;
        this.emitter = emitter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(EngineResponse response) {
        // An unsuccessful response still emits a result, with success set to false. If parsing
        // throws, onNext is skipped and the subscriber only sees completion. onCompleted always
        // runs.
        try {
            ArrayList<UserBean> users = action.parser.parseUsers(response);

            OnlineUsersHandler.OnlineUsersResult result = new OnlineUsersHandler.OnlineUsersResult();
            result.success = response.isSuccess();
            result.errorMessage = response.getErrorMessage();
            result.reason = response.getResultReason();
            result.users = users;

            emitter.onNext(result);
        } catch(Exception ignored) {}

        emitter.onCompleted();
    }
}
