/*
 * Ignores a successful AjaxClient result, because onSuccess has an empty body.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import com.melvodex.base.network.action.AjaxClient;

public final class EmptyCallback extends AjaxClient.ResultCallback {
    @Override
    public final void onSuccess(Object result) {
    }
}
