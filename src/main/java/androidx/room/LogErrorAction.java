package androidx.room;

import app.util.DebugLog;
import rx.functions.Action1;

/**
 * The error end of a background subscription: the error is logged and goes no further. The kind
 * names the subscription.
 */
public final class LogErrorAction implements Action1<Throwable> {

    public final int kind;

    public LogErrorAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void call(Throwable e) {
        DebugLog.logError(e);
    }
}
