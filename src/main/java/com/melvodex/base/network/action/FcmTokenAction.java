/*
 * Wraps the Firebase Messaging token request as an Rx action that call runs with an Emitter. It
 * adds listeners to the task from getToken: a CallbackDispatcher built with the stored context and
 * two logging listeners, then listeners that emit the token once and complete, forward a failure
 * as an error, or complete with no value on cancel. An exception thrown while building this chain
 * is recorded with Crashlytics and does not reach the caller.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import rx.Emitter;
import rx.functions.Action1;
import app.task.CallbackDispatcher;

public final class FcmTokenAction implements Action1 {
    public FcmTokenAction(Context context) { this.context = context; }

    public final Context context;

    @Override
    public void call(Object emitter) {
        // The class implements the untyped Action1, so the argument arrives as Object; if it is
        // not an Emitter this cast throws before the try block, so no request is made.
        final Emitter state = (Emitter) emitter;
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(new CallbackDispatcher(this.context, 15))
                    .addOnFailureListener(new com.applovin.exoplayer2.TokenFailureLogger(16))
                    .addOnCanceledListener(new com.applovin.exoplayer2.TokenCancelLogger(13))
                    .addOnSuccessListener(new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String token) {
                            state.onNext(token);
                            state.onCompleted();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            state.onError(e);
                        }
                    })
                    .addOnCanceledListener(new OnCanceledListener() {
                        @Override
                        public void onCanceled() {
                            state.onCompleted();
                        }
                    });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
