/*
 * Emits the user list parsed from the search reply and then completes.
 */
package app.pm;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.ArrayList;

import rx.Emitter;

public final class UserListCallback extends AbstractEngineCallback {
    public final SearchUserPagedAction loader;
    public final Emitter emitter;

    public UserListCallback(SearchUserPagedAction loader,
                     Emitter emitter) {
        super();

        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(EngineResponse response) {
        ArrayList<UserBean> users = null;
        // If parsing throws, users stays null and null is emitted. Exactly one onNext happens
        // before completion in every case.
        try {
            users = loader.parser.parseUsers(response);
        } catch(Exception e) {}

        emitter.onNext(users);
        emitter.onCompleted();
    }
}
