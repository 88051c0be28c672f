/*
 * Ajax callback whose success handler does nothing, so invite replies are ignored.
 */
package emailinvite;

import com.melvodex.base.network.action.AjaxClient;

public final class InviteResponseCallback extends AjaxClient.ResultCallback {
    @Override
    public void onSuccess(Object object) {
    }
}
