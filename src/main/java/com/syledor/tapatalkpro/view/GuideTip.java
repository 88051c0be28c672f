package com.syledor.tapatalkpro.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.ImageView;

/**
 * A one-time hint on a screen: the picture imageRes with the text textRes, shown the first time
 * only (remembered in the default preferences under tipKey).
 */
public class GuideTip {

    public final Activity activity;
    public String tipKey;
    public int imageRes;
    public int textRes;

    public GuideTip(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (activity == null || activity.isFinishing() || tipKey == null) {
            return;
        }
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(tipKey, false)) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(tipKey, true).apply();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (imageRes != 0) {
            ImageView image = new ImageView(activity);
            image.setImageResource(imageRes);
            builder.setView(image);
        }
        if (textRes != 0) {
            builder.setMessage(textRes);
        }
        builder.setPositiveButton(android.R.string.ok, null).show();
    }
}
