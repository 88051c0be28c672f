package com.melvodex.base.network.action;

/**
 * Ignores the result. With the inherited onError, errors are ignored too.
 */
public final class SilentResponseCallback extends AjaxClient.ResultCallback<Object> {
    public SilentResponseCallback() {
    }

    @Override
    public final void onSuccess(Object result) {
    }
}
