/*
 * Turns an ajax result into one emitted value followed by completion. The value is the
 * GvlComparator built from the response's data object when parsing yields one, otherwise null.
 */
package app.forum.action;

import android.content.Context;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;
import parser.GvlComparator;

import rx.Emitter;

public final class EmitterCallback extends AjaxClient.ResultCallback {
    public final AjaxRequestAction parent;
    public final Emitter emitter;

    public EmitterCallback(AjaxRequestAction parent, Emitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(Object result) {
        ParsedResponse response = ParsedResponse.parse(result);
        if(response != null && response.dataObject != null) {
            Context context = this.parent.contextHolder.appContext;
            this.emitter.onNext(GvlComparator.fromJson(response.dataObject));
            this.emitter.onCompleted();
            return;
        }
        // A null result, an unparsable reply and a missing data object all end here, so
        // subscribers still get onNext(null) before onCompleted.
        this.emitter.onNext(null);
        this.emitter.onCompleted();
    }
}
