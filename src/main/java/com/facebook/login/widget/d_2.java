package com.facebook.login.widget;

import android.view.View;

import com.melvodex.base.network.engine.NetworkBlockDialog;

/**
 * A click listener the minifier placed here; the kind tells which owner's click it handles
 * (5: the network-block dialog's OK button closes the dialog).
 */
public final class d_2 implements View.OnClickListener {

    public final Object owner;
    public final int kind;

    public d_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5:
                NetworkBlockDialog dialog = (NetworkBlockDialog) owner;
                if (dialog.dialog != null) dialog.dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
