/*
 * Converts the reply into a PmActionHelper.ActionResult through the action's helper, emits that
 * single result and completes. The helper sees the response whether or not it succeeded.
 */
package app.pm;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;

public final class MarkPmReadCallback extends AbstractEngineCallback {
    public final MarkPmReadAction action;
    public final Emitter emitter;

    public MarkPmReadCallback(MarkPmReadAction action,
                       Emitter emitter) {
        super();

        this.action = action;
        this.emitter = emitter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(EngineResponse response) {
        PmActionHelper.ActionResult result = action.loader.buildResult(response);

        emitter.onNext(result);
        emitter.onCompleted();
    }
}
