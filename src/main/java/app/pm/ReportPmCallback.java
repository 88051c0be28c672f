/*
 * Converts the report reply into an ActionResult through the action's helper, emits it once and
 * completes. Failed responses go through the same path.
 */
package app.pm;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;

public final class ReportPmCallback extends AbstractEngineCallback {
    public final ReportPmAction action;
    public final Emitter emitter;

    public ReportPmCallback(ReportPmAction action,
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
