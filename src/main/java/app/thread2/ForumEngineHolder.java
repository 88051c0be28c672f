/*
 * Owns a MelvodexEngine that reports back to this object, but onResult ignores every reply. The
 * only state is the cancelled flag: once setHandled is called it is true, and isHandled reads it
 * back.
 */
package app.thread2;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import app.base2.ForumActivity;

public final class ForumEngineHolder implements EngineCallback {
    public boolean cancelled;
    public MelvodexEngine engine;

    public ForumEngineHolder(ForumActivity activity, ForumStatus forumStatus) {
        // With a null activity or status no engine is built and engine stays null, so callers must
        // check it before use.
        if (activity != null && forumStatus != null) {
            this.engine = new MelvodexEngine(this, forumStatus, activity, null);
        }
    }

    @Override
    public void setHandled(boolean handled) {
        cancelled = true;
    }

    @Override
    public void onResult(EngineResponse engineResponse) {
    }

    @Override
    public boolean isHandled() {
        return cancelled;
    }
}
