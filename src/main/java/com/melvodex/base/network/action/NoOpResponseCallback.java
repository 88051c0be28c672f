package com.melvodex.base.network.action;

/**
 * Ignores the result. With the inherited onError, errors are ignored too.
 */
public final class NoOpResponseCallback extends AjaxClient.ResultCallback<Object> {
    public NoOpResponseCallback() {
    }

    @Override
    public final void onSuccess(Object result) {
    }
}
