package app.thread2;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Bans a forum member with m_ban_user [user name bytes, mode (1 ban, 2 ban and delete the posts),
 * reason bytes]; the answer goes to the callback, if any.
 */
public final class BanUserEngine {
    public final Context context;
    public final ForumStatus forumStatus;

    public BanUserEngine(Context context, ForumStatus forumStatus) {
        this.context = context;
        this.forumStatus = forumStatus;
    }

    public void banUser(String userName, String reason, int mode, AbstractEngineCallback callback) {
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(userName.getBytes(StandardCharsets.UTF_8));
        params.add(mode);
        params.add((reason == null ? "" : reason).getBytes(StandardCharsets.UTF_8));
        AbstractEngineCallback target = callback != null ? callback : new AbstractEngineCallback() {
            @Override
            public void onResult(EngineResponse engineResponse) {
            }
        };
        new MelvodexEngine(target, forumStatus, context, null).sendAsyncList("m_ban_user", params);
    }
}
