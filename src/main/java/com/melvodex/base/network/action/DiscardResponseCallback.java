/*
 * Result callback that ignores every reply, including the null sent on error.
 */
package com.melvodex.base.network.action;

public final class DiscardResponseCallback extends AjaxClient.ResultCallback<Object> {
    public DiscardResponseCallback() {
    }

    @Override
    public final void onSuccess(Object result) {
    }
}
