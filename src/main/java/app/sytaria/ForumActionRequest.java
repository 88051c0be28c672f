/*
 * Engine callback that builds its own engine for the given forum status, with no converter, and
 * ignores every result. Its handled flag starts false, and any setHandled call sets it to true
 * whatever argument is passed.
 */
package app.sytaria;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

public final class ForumActionRequest implements EngineCallback {
    public final MelvodexEngine engine;
    public final ForumStatus forumStatus;
    public boolean finished;

    public ForumActionRequest(Context context, ForumStatus forumStatus) {
        this.engine = new MelvodexEngine(this, forumStatus, context, null);
        this.forumStatus = forumStatus;
    }

    @Override
    public final void setHandled(boolean handled) {
        this.finished = true;
    }

    @Override
    public final boolean isHandled() {
        return this.finished;
    }

    @Override
    public final void onResult(EngineResponse response) {
    }
}
