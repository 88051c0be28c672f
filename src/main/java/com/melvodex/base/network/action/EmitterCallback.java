/*
 * Holds a LogoutAction and an Rx Emitter as the fields of an AccountDeleter.AccountDeleteListener;
 * the constructor only stores them.
 */
package com.melvodex.base.network.action;

import rx.Emitter;

public final class EmitterCallback implements AccountDeleter.AccountDeleteListener {
    public EmitterCallback(LogoutAction action, Emitter emitter) {
        owner = action;
        this.emitter = emitter;
    }

    public final LogoutAction owner;
    public final Emitter emitter;
}
