/*
 * Relays each engine response unchanged to the wrapped listener. When the listener is null, the
 * response is dropped.
 */
package app.pm;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

public final class ForwardingCallback extends AbstractEngineCallback {
    public final EngineCallback listener;

    /**
     * The constructor accepts only AbstractEngineCallback, but the field stores it as the wider
     * EngineCallback.
     */
    public ForwardingCallback(AbstractEngineCallback listener) {
        super();

        this.listener = listener;
    }

    @Override
    public final void onResult(EngineResponse response) {
        if (listener != null) {
            listener.onResult(response);
        }
    }
}
