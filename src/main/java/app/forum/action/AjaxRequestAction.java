/*
 * Rx action that, once subscribed with an Emitter, sends a named ajax request through
 * OkTkAjaxAction using the stored application context. An EmitterCallback then pushes the reply
 * into that emitter.
 */
package app.forum.action;

import android.content.Context;

import com.melvodex.base.network.action.OkTkAjaxAction;

import rx.Emitter;
import rx.functions.Action1;

public final class AjaxRequestAction implements Action1 {
    public final AppContextWrapper contextHolder;
    public final String requestName;

    public AjaxRequestAction(AppContextWrapper contextHolder, String requestName) {
        this.contextHolder = contextHolder;
        this.requestName = requestName;
    }

    @Override
    public final void call(Object value) {
        Emitter emitter = (Emitter) value;
        Context context = this.contextHolder.appContext;
        OkTkAjaxAction action = new OkTkAjaxAction(context);
        // The callback keeps this action so it can reach the context holder when the reply
        // arrives.
        EmitterCallback callback = new EmitterCallback(this, emitter);
        action.request(this.requestName, callback);
    }
}
