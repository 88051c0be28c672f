package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The billing client the app holds. It talks to the store service of the device; where there is
 * none (no Play Store, as under the test host) connecting ends with BILLING_UNAVAILABLE, the
 * client never becomes ready and every query answers that the service is disconnected, so nothing
 * is bought and no purchase is found. Only a test's own call may set paidOrder: the store is
 * there then, and a purchase flow ends with the user having paid that order.
 */
public final class c_2 {

    /** Records billing events. */
    public static final class Logger {
        public void e(Object event) {
            Log.d("BillingClient", String.valueOf(event));
        }

        public void log(Object event) {
            e(event);
        }
    }

    public final String b = "7.1.1";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e;
    public final Logger f = new Logger();
    /** Feature support the connected service reports; false while not connected. */
    public boolean i, k, l, n, o, p, q, s;

    /** Set by a test's own call only (never by the app): the order the store's screen is paid with. */
    public static volatile String paidOrder;

    private final PurchasesUpdatedListener listener;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public c_2(Context context, PurchasesUpdatedListener listener) {
        this.e = context.getApplicationContext();
        this.listener = listener;
    }

    /** Whether the client is connected to the store service. */
    public boolean e() {
        return paidOrder != null;
    }

    /** Connects to the store service; the listener hears the outcome on the main thread. */
    public void h(d_2 stateListener) {
        if (e()) {
            i = k = l = true;
            c.post(() -> stateListener.a(k()));
            return;
        }
        Log.w("BillingClient", "Billing service unavailable on device.");
        c.post(() -> stateListener.a(u_2.s));
    }

    /** Queries product details. */
    public void g(n_2 params, o_2 detailsListener) {
        if (!e()) {
            detailsListener.a(u_2.l, null);
            return;
        }
        ArrayList<m_2> details = new ArrayList<>();
        try {
            for (String id : params.b) {
                details.add(new m_2(new JSONObject().put("productId", id).put("type", params.a).toString()));
            }
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
        detailsListener.a(k(), details);
    }

    /** Queries the purchases of one product type. */
    public void f(l_2 params, k_2 purchasesListener) {
        List<i_2> none = new ArrayList<>();
        purchasesListener.b(k(), none);
    }

    /** Acknowledges a purchase. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        ackListener.onAcknowledgePurchaseResponse(BillingResult.newBuilder()
                .setResponseCode(k().a).setDebugMessage(k().b).build());
    }

    /** Consumes a purchase. */
    public void d(a_2 params, ConsumeResponseListener consumeListener) {
        consumeListener.onConsumeResponse(BillingResult.newBuilder()
                .setResponseCode(k().a).setDebugMessage(k().b).build(), params.a);
    }

    /** Tells the purchases listener that a purchase flow ended with this result. */
    public void j(f_2 result) {
        listener.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(result.a).setDebugMessage(result.b).build(), null);
    }

    /** The store's screen ends with the paid order: the listener hears the new purchase of the product. */
    public void paid(String productId) {
        String order = paidOrder;
        c.post(() -> {
            try {
                Purchase purchase = new Purchase(new JSONObject().put("orderId", order).put("productId", productId)
                        .put("purchaseToken", order).put("purchaseState", 0).put("acknowledged", false).toString(), "");
                listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(purchase));
            } catch (JSONException ex) {
                throw new IllegalStateException(ex);
            }
        });
    }

    /**
     * Runs a call to the service on the client's thread. Null when the call cannot be queued; the
     * runnable runs on the handler if the call has not ended by the timeout.
     */
    public Future<?> m(Callable<?> call, long timeoutMillis, Runnable onTimeout, Handler handler) {
        try {
            Future<?> future = executor.submit(call);
            if (onTimeout != null && handler != null) {
                handler.postDelayed(() -> {
                    if (!future.isDone() && !future.isCancelled()) {
                        future.cancel(true);
                        onTimeout.run();
                    }
                }, (long) (timeoutMillis * 0.95));
            }
            return future;
        } catch (Exception ex) {
            Log.w("BillingClient", "Async task throws exception!", ex);
            return null;
        }
    }

    public Handler i() {
        return Looper.myLooper() == null ? c : new Handler(Looper.myLooper());
    }

    /** The result of a call now: OK while the store is there, else why the client cannot serve it. */
    public f_2 k() {
        return e() ? new f_2(0, "") : u_2.l;
    }
}
