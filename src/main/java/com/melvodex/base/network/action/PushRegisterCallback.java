/*
 * Records the outcome of a push token registration in the default shared preferences. A non-null
 * result sets is_connecte_service to true and, for a logged-in user, stores the current time under
 * a fixed key through putCurrentTime. A null result sets the flag to false.
 */
package com.melvodex.base.network.action;

import android.content.Context;
import android.preference.PreferenceManager;

import account.session.UserPrefs;
import app.util.DebugLog;

public final class PushRegisterCallback implements AppContextHolder.AppContextListener {
    public final Context context;

    public PushRegisterCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onRegistered(Object result) {
        Context context = this.context;
        if (result != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_connecte_service", true).apply();
            if (UserPrefs.getInstance().isLoggedIn()) {
                // Logged-out users get only the flag, with no timestamp.
                androidx.datastore.preferences.protobuf.PrefsHelper.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(context).edit(),
                        "latest_regist_token_time_964");
            }
            DebugLog.log(2, "push", "registToken callback" + result.toString());
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_connecte_service", false).apply();
    }
}
