package app.analytics3;

import android.os.Bundle;

/**
 * Interface for an app event handler
 */
public interface AppEventHandler {

    /**
     * Handles an app event bundle.
     */
    void forwardEvent(Bundle bundle);
}
