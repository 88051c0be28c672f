package forum.compose;

import app.base2.BaseActivity;
import app.util.DebugLog;
import rx.functions.Action1;

/**
 * The error end of a subforum load or search on the compose screens (kind 0 the list, 1 the
 * search): the error is logged and the screen's progress is hidden.
 */
public final class SytariaErrorAction implements Action1<Throwable> {
    public final Object host;
    public final int kind;

    public SytariaErrorAction(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void call(Throwable error) {
        DebugLog.logError(error);
        if (host instanceof BaseActivity) {
            ((BaseActivity) host).hideProgress();
        }
    }
}
