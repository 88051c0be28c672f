package com.facebook.login.widget;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.l_2;
import com.melvodex.iap.IAPError;
import com.melvodex.iap.IAPException;

import java.util.ArrayList;
import java.util.List;

import app.task.DatabaseOrUploadTask;
import billing.BillingManager;
import billing.Purchase;
import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * A callback the minifier placed here; the kind tells which owner's it is (11: once the billing
 * manager's connection check answers, its subscriptions and then its one-time purchases are
 * queried; 12: the answer to a consume call goes to the emitter as whether it succeeded).
 */
public final class b_2 implements Func1<Object, Observable<List<Purchase>>>, ConsumeResponseListener {

    public final Object owner;
    public final int kind;

    public b_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Without a connection the stream fails with PLAY_STORE_UNAVAILABLE instead of purchases. */
    @Override
    public Observable<List<Purchase>> call(Object connected) {
        BillingManager manager = (BillingManager) owner;
        if (!(Boolean) connected) {
            return Observable.error(new IAPException(IAPError.PLAY_STORE_UNAVAILABLE));
        }
        return Observable.create((Action1<Emitter<List<Purchase>>>) emitter -> {
            l_2.a_2 params = new l_2.a_2();
            params.a = "subs";
            manager.billingClient.f(params.a(), new DatabaseOrUploadTask(manager, new ArrayList<>(), emitter));
        }, Emitter.BackpressureMode.BUFFER);
    }

    /** 0 is the billing library's OK response code. */
    @Override
    @SuppressWarnings("unchecked")
    public void onConsumeResponse(BillingResult result, String purchaseToken) {
        Emitter<Boolean> emitter = (Emitter<Boolean>) owner;
        emitter.onNext(result.getResponseCode() == 0);
        emitter.onCompleted();
    }
}
