/*
 * Packs a variant index and two operands into one Runnable so any of ten deferred calls can be
 * posted to a thread or executor. run() reads the index, casts both operands to the types that
 * branch expects and invokes it; any index outside 0 to 8 takes the ReportingController branch.
 * Branches 3 and 4 do their work inline: one applies a thread priority and StrictMode policy
 * before running a task, the other runs a task and reports its outcome to a completion object.
 */
package com.amazon.device.ads;

import android.os.Process;
import android.os.StrictMode;
import android.webkit.WebView;

import androidx.concurrent.futures.AbstractResolvableFuture;

import com.applovin.exoplayer2.b.g_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.concurrent.a_2;
import com.google.firebase.concurrent.i_2;
import com.google.firebase.concurrent.i_2$a;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.media.cx;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler;
import com.smaato.sdk.core.util.fi.Consumer;

import net.pubnative.lite.sdk.analytics.ReportingController;
import net.pubnative.lite.sdk.analytics.tracker.ReportingTracker;

// Runs one of several deferred two-argument calls, chosen by the variant index.
public final class u_2 implements Runnable {

    public final Object d;

    public final Object e;

    /**
     * Selects the branch in run(); it must agree with the runtime types of d and e, since every
     * branch casts them without checking.
     */
    public final int c;

    public u_2(int type, Object first, Object second) {
        this.c = type;
        this.d = first;
        this.e = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.c;
        Object second = this.e;
        Object first = this.d;
        switch (type) {
            case 0:
                DtbOmSdkSessionManager.h((DtbOmSdkSessionManager) first, (WebView) second);
                return;
            case 1:
                g_2.a_2.h((g_2.a_2) first, (com.applovin.exoplayer2.c.e_2) second);
                return;
            case 2:
                com.applovin.exoplayer2.d.g_2.a_2.d((com.applovin.exoplayer2.d.g_2.a_2) first,
                        (com.applovin.exoplayer2.d.g_2) second);
                return;
            case 3:
                a_2 threadSettings = (a_2) first;
                Runnable runnable = (Runnable) second;
                // Priority and policy are applied to the current thread before the wrapped task
                // runs, so the task executes under them; a null policy leaves the thread's
                // existing StrictMode policy in place.
                Process.setThreadPriority(threadSettings.e);
                StrictMode.ThreadPolicy threadPolicy = threadSettings.f;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 4:
                Runnable runnable2 = (Runnable) first;
                i_2.b_2 completion = (i_2.b_2) second;
                // An Exception thrown by the task is passed to the completion object's a method
                // instead of propagating to the executor thread.
                try {
                    runnable2.run();
                    i_2 future = ((i_2$a) completion).this$0;
                    Object result = AbstractResolvableFuture.i;
                    // Reached only after the task returned normally; f is called on the future
                    // only when h.b returns true, otherwise the branch just returns.
                    if (AbstractResolvableFuture.h.b(future, null, result)) {
                        AbstractResolvableFuture.f(future);
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    ((i_2$a) completion).a(e2);
                    return;
                }
            case 5:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) second;
                com.google.firebase.messaging.a_2 store = FirebaseMessaging.n;
                try {
                    // The value from firebaseMessaging.a() becomes the task's result; if that call
                    // throws, the exception is set on the task instead, so waiters get a failure
                    // rather than no outcome.
                    taskCompletionSource.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception e3) {
                    taskCompletionSource.setException(e3);
                    return;
                }
            case 6:
                cx.c((cx) first, (String) second);
                return;
            case 7:
                BannerViewModel.j((Consumer) first, (BannerView) second);
                return;
            case 8:
                AppBackgroundAwareHandler.a((AppBackgroundAwareHandler) first, (Runnable) second);
                return;
            // Negative indices and those from 9 upward both end up here.
            default:
                ReportingController.a((ReportingController) first, (ReportingTracker) second);
                return;
        }
    }
}
