/*
 * Ajax callback that ignores every successful result; it only keeps the ScreenContext it was built
 * with.
 */
package app.forum.action;

import com.melvodex.base.network.action.AjaxClient;

public final class EmptyActionCallback extends AjaxClient.ResultCallback {

    public final ScreenContext featureAnchorRef;

    public EmptyActionCallback(ScreenContext anchor) {
        this.featureAnchorRef = anchor;
    }

    @Override
    public void onSuccess(Object result) {
        // no-op
    }
}
