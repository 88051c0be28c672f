package com.facebook.login;

import android.view.View;

import privacy.dialog.NoticeDialog;

/**
 * A view click listener the minifier placed here; the kind tells which owner's view it is
 * (7: the privacy manager notice's ok button closes the notice).
 */
public final class c_2 implements View.OnClickListener {

    public final Object owner;
    public final int kind;

    public c_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 7) {
            ((NoticeDialog) owner).dismiss();
        }
    }
}
