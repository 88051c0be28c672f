package app.util;

import android.content.Context;

import com.melvodex.base.cache.file.ForumStatusCache;
import com.melvodex.base.config.ForumConfig;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.base.util.TkRxException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Brings one forum to a ForumStatus: from the cached status, the cached config or get_config
 * (ForumStatusLoader), then, when asked, logs the user in (ForumLoginOnSubscribe). The work runs
 * off the main thread; the listener hears the result on the main thread.
 */
public class ForumLogin {

    public interface ForumLoginListener {
        void onSuccess(ForumStatus forumStatus);

        void onFailure(int errorCode, String message);
    }

    public final Context context;
    public MelvodexForum melvodexForum;
    public ForumStatus forumStatus;
    public int page;
    public int perPage;
    public int currentPage;
    public int connectTimeout;
    public int readTimeout;

    public ForumLogin(Context context, MelvodexForum forum) {
        this.context = context.getApplicationContext();
        this.melvodexForum = forum;
        this.forumStatus = ForumStatus.initialForumStatus(this.context, forum, forum == null ? "" : forum.getUserName());
    }

    public ForumLogin(Context context, MelvodexForum forum, MelvodexEngine.CallMethod method) {
        this(context, forum);
    }

    /** The status saved for this forum becomes the status, for this forum object. */
    public void applyForumStatusCache(ForumStatusCache cache, MelvodexEngine.CallMethod method) {
        forumStatus = cache.forumStatus;
        forumStatus.melvodexForum = melvodexForum;
    }

    public void applyForumConfig(ForumConfig config, MelvodexEngine.CallMethod method) {
        forumStatus.setConfig(config);
    }

    /** The forum's status; with login, the user is logged in where the forum keeps credentials. */
    public void login(boolean login, ForumLoginListener listener) {
        Observable<ForumStatus> observable = Observable.create(new ForumStatusLoader(this));
        if (login) observable = observable.flatMap(new ForumLoginMapper(this));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListenerSubscriber(listener));
    }

    public void loadForumStatus(boolean login, ForumLoginListener listener) {
        login(login, listener);
    }

    private static final class ListenerSubscriber extends Subscriber<ForumStatus> {
        private final ForumLoginListener listener;
        private boolean done;

        ListenerSubscriber(ForumLoginListener listener) {
            this.listener = listener;
        }

        @Override
        public void onNext(ForumStatus status) {
            if (done) return;
            done = true;
            if (listener != null) listener.onSuccess(status);
        }

        @Override
        public void onError(Throwable e) {
            if (done) return;
            done = true;
            int code = e instanceof TkRxException ? ((TkRxException) e).getErrorCode() : 0;
            String message = e instanceof TkRxException ? ((TkRxException) e).getMsg() : e.getMessage();
            if (listener != null) listener.onFailure(code, message);
        }

        @Override
        public void onCompleted() {
        }
    }
}
