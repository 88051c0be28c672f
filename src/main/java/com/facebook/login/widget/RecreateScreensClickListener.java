package com.facebook.login.widget;

import android.app.Activity;
import android.content.DialogInterface;

import com.syledor.tapatalkpro.MelvodexApp;

import java.lang.ref.Reference;

/**
 * A dialog button listener the minifier placed here; the kind tells which owner's button it is
 * (1: the settings' "restart" button after a theme change recreates the open screens, so they
 * take the new theme).
 */
public final class RecreateScreensClickListener implements DialogInterface.OnClickListener {

    public final Object owner;
    public final int kind;

    public RecreateScreensClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            for (Reference reference : MelvodexApp.activityMgmt.activities) {
                Activity activity = (Activity) reference.get();
                if (activity != null) {
                    activity.recreate();
                }
            }
        }
    }
}
