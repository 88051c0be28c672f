/*
 * Handles the reply to a private-message action. It forwards the response to the listener when
 * there is one, then updates the stored state of the pm.
 */
package app.pm;

import app.forum.action.MessageStateHelper;

import android.app.Activity;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

public final class PmActionCallback extends AbstractEngineCallback {
    public final PmActionHelper loader;
    public final EngineCallback listener;
    public final String pmId;

    public PmActionCallback(PmActionHelper loader,
                            Activity activity,
                            String pmId) {
        super();

        this.loader = loader;
        this.listener = null;
        this.pmId = pmId;
    }

    @Override
    public final void onResult(EngineResponse response) {
        if (listener != null) {
            listener.onResult(response);
        }

        // Calls updatePmState for pmId with true after forwarding. This runs whether or not the
        // response reports success, and it is not guarded by a try block.
        MessageStateHelper messageStateHelper = new MessageStateHelper(loader.forum);
        messageStateHelper.updatePmState(pmId, true);
    }
}
