/*
 * Shows a network-block notice dialog at most once every 48 hours, and only when
 * androidx.window.core.a_2.o returns true. The time of the last showing is kept in the default
 * shared preferences.
 */
package com.melvodex.base.network.engine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvodex.base.R;

/**
 * 弹窗提示网络受阻
 * 弹窗后 48小时内不再提醒
 */
public final class NetworkBlockDialog {
    public AlertDialog dialog;
    public final Context context;

    public NetworkBlockDialog(Context context) {
        this.context = context;
    }

    public final void showNetworkBlockDialog() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing timestamp reads as 0, so the first call always passes the time test.
        long lastshowtime = sp.getLong("network_dialog_showtime", 0);
        long currenttime = System.currentTimeMillis();
        boolean usingwifi = androidx.window.core.a_2.o(context);
        // 172800000 ms is 48 × 60 × 60 × 1000, i.e. 48 hours.
        if (usingwifi && currenttime - lastshowtime > 172800000L) {
            try {
                dialog = new AlertDialog.Builder(context).create();
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_network_block, null);
                TextView submitbtn = (TextView) view.findViewById(R.id.positive_btn);
                dialog.setView(view);
                submitbtn.setOnClickListener(new com.facebook.login.widget.MessageRowOrNetworkBlockListener(this, 5));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Saved even if building or showing the dialog threw, so a failed attempt also waits
            // 48 hours.
            sp.edit().putLong("network_dialog_showtime", currenttime).apply();
        }
    }
}
