/*
 * Handles the reply to an email confirmation request by saving whether it succeeded. The flag goes
 * into the default shared preferences, reached through the context of the listener's presenter.
 */
package app.forum.action;

import android.preference.PreferenceManager;

import app.forum.login.InterfaceDelegate;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

public final class ByoEmailCallback extends AjaxClient.ResultCallback {
    public final ActivityHolder listener;

    public ByoEmailCallback(ActivityHolder activityHolder) {
        this.listener = activityHolder;
    }

    @Override
    public final void onSuccess(Object obj) {
        ActivityHolder holder = this.listener;
        // Nothing is written once the holder's listener is gone, so the flag saved earlier stays
        // as it was.
        if (holder.listener == null) {
            return;
        }
        ParsedResponse parse = ParsedResponse.parse(obj);
        ActivityHolder.HolderListener listener = holder.listener;
        // A null parse result or an unsuccessful one writes false; the key is never left unset by
        // a reply that arrives while the listener is present.
        boolean confirmed = parse != null && parse.success;
        PreferenceManager.getDefaultSharedPreferences(((InterfaceDelegate) listener).presenter.context).edit().putBoolean("byo_has_confirm_silent_email", confirmed).apply();
    }
}
