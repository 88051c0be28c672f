package com.applovin.exoplayer2;

import com.google.android.gms.tasks.OnCanceledListener;

import app.util.DebugLog;

/**
 * Logs a cancelled push-token fetch (mode 13: the token task of FcmTokenAction).
 */
public final class TokenCancelLogger implements OnCanceledListener {
    public final int mode;

    public TokenCancelLogger(int mode) {
        this.mode = mode;
    }

    @Override
    public void onCanceled() {
        DebugLog.log(4, "push", "retrieve token canceled");
    }
}
