package app.thread2;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

/**
 * Callback of m_move_post sent from the post menu; the thread reloads on its own, so the answer
 * needs no handling.
 */
public final class MovePostRequest extends AbstractEngineCallback {
    @Override
    public void onResult(EngineResponse engineResponse) {
    }
}
