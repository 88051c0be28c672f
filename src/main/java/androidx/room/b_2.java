package androidx.room;

import app.util.DebugLog;
import rx.functions.Action1;

/**
 * The error end of a background subscription: the error is logged and goes no further. The kind
 * names the subscription.
 */
public final class b_2 implements Action1<Throwable> {

    public final int c;

    public b_2(int kind) {
        this.c = kind;
    }

    @Override
    public void call(Throwable e) {
        DebugLog.logError(e);
    }
}
