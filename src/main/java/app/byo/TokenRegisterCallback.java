/*
 * Turns the silent sign-in result into the Rx stream's outcome: success emits TRUE and completes,
 * and failure ends the stream with an error, so this path never emits FALSE.
 */
package app.byo;

import com.melvodex.base.network.engine.ParsedResponse;

import rx.Emitter;

import app.signin.SignInHelper;

public final class TokenRegisterCallback implements SignInHelper.SignInListener {

    public final Emitter emitter;

    public TokenRegisterCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResult(boolean success, ParsedResponse parsedResponse) {
        if (success) {
            emitter.onNext(Boolean.TRUE);
            emitter.onCompleted();
        } else {
            // onError terminates the stream, so the subscriber's error handler runs instead of
            // onNext.
            emitter.onError(new RuntimeException("Register silent token failed"));
        }
    }
}
