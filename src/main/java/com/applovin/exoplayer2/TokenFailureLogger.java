package com.applovin.exoplayer2;

import com.google.android.gms.tasks.OnFailureListener;

import app.util.DebugLog;

/**
 * Logs a failed push-token fetch (mode 16: the token task of FcmTokenAction).
 */
public final class TokenFailureLogger implements OnFailureListener {
    public final int mode;

    public TokenFailureLogger(int mode) {
        this.mode = mode;
    }

    @Override
    public void onFailure(Exception e) {
        DebugLog.log(4, "push", "retrieve token failed: " + e);
    }
}
