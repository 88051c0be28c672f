/*
 * Lets a SessionRequest callback carry an Rx emitter, which SilentLoginAction reads back to
 * complete its stream.
 */
package app.byo;

import rx.Emitter;

import session.SessionRequest;

public final class EmitterCallback implements SessionRequest.Callback {
    public final Emitter emitter;

    public EmitterCallback(Emitter emitter) {
        this.emitter = emitter;
    }
}
