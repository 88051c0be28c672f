package app.social;

import android.app.Activity;

import store.AccountOrderStore;
import app.ui.section.LoginCallback;
import com.melvodex.base.cache.file.ForumCookiesCache;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.MelvodexEngine;

/**
 * extend AbstractEngineCallback and implement LoginCallback
 */
public abstract class ForumRequest extends AbstractEngineCallback implements LoginCallback {

    /**
     * Base for forum requests that may need a moderator login. Its engine is bound to this
     * callback, so onLoginSuccess can run the engine's request again.
     */
    public final Activity activity;

    public final ForumStatus forumStatus;

    public final MelvodexEngine engine;

    public ForumRequest(Activity activity, ForumStatus forumStatus) {
        super();
        this.activity = activity;
        this.forumStatus = forumStatus;
        this.engine = new MelvodexEngine(this, forumStatus, activity, null);
        this.handled = false;
    }

    @Override
    public final void onLoginSuccess() {
        // The key combines the forum URL and the user name, so each account on each forum keeps
        // its own cookies.
        String cacheKey = AccountOrderStore.buildCookieKey(
                activity,
                forumStatus.melvodexForum.getUrl(),
                forumStatus.melvodexForum.getUserNameOrDisplayName()
        );
        // cookies are kept for 30 minutes
        ForumCookiesCache cache = new ForumCookiesCache();
        cache.writeTime = System.currentTimeMillis();
        cache.saveForTime = 1800000L;
        cache.cookies = forumStatus.cookies;
        AccountOrderStore.saveCookies(cache, cacheKey);

        // The literal goes first so a null lastResult does not throw. In that case the request
        // still runs again. Only a "login_mod" result skips it.
        if (!"login_mod".equalsIgnoreCase(engine.lastResult))
            engine.requestEngine.execute(engine.requestEngine.method, engine.requestEngine.params,
                    MelvodexEngine.CallMethod.ASNC, engine.requestEngine.pluginType);
    }
}
