package com.selmemex.mobilesdk.ui.activity;

import android.view.View;

import privacy.dialog.ConfirmDialog;

/**
 * A click listener whose action depends on kind: 7 is the confirm dialog's OK button (tell the
 * listener, then close).
 */
public final class j_2 implements View.OnClickListener {

    private final Object owner;
    private final int kind;

    public j_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 7: {
                ConfirmDialog dialog = (ConfirmDialog) owner;
                dialog.listener.onConfirm();
                dialog.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
