/*
 * Runs the per-sytaria actions of one forum: marking read, following or unfollowing, and an
 * options dialog whose choices call back into these methods. markRead runs the recursive
 * markAllAsRead on an io thread and delivers the result on the main thread. When a listener is
 * set, the result passes through the listener's page-view transformer first. setSubscribed works
 * on the cached copy of the sytaria when one exists and pairs an optional server call with a local
 * subscription change. showOptionsDialog wires a SytariaMenuAdapter to a SytariaOptionsListener
 * that holds this object.
 */
package app.forum.sytaria;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.media.session.ListUtils;

import com.syledor.tapatalkpro.MelvodexApp;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.SytariaSubscriptionManager;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.base2.BaseActivity;
import app.forum.actions2.SytariaMenuAdapter;
import app.sytaria.ForumActionRequest;
import app.analytics.Analytics;

/**
 * Actions on one sytaria of a single forum: marking read, following or unfollowing, and the
 * options dialog. The forum id is read once, at construction.
 */
public final class SytariaActions {
    /**
     * Either the activity passed in or the application-wide MelvodexApp.instance, depending on the
     * constructor used.
     */
    public final Context context;
    public final ForumStatus forumStatus;
    public final String forumId;
    /**
     * Optional. When it is null, markRead subscribes directly without the page-view transformer.
     */
    public SytariaHost listener;
    public boolean loading;

    public SytariaActions(BaseActivity context, ForumStatus forumStatus) {
        this.context = context;
        this.forumStatus = forumStatus;
        this.forumId = forumStatus.getForumId();
    }

    /**
     * For callers without an activity. Requests and the subscription manager then run on the
     * application context.
     */
    public SytariaActions(ForumStatus forumStatus) {
        this.context = MelvodexApp.instance;
        this.forumStatus = forumStatus;
        this.forumId = forumStatus.getForumId();
    }

    public final void markRead(Sytaria sytaria) {
        if (sytaria == null) return;
        // subscribeOn moves all the recursive request work off the caller's thread. BUFFER keeps
        // the single emitted sytaria until downstream is ready.
        Observable<Sytaria> observable = Observable.<Sytaria>create(emitter -> {
                    markAllAsRead(context, sytaria, forumStatus);
                    emitter.onNext(sytaria);
                    emitter.onCompleted();
                }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        if (listener != null) {
            // The transformer's output is cast back to Sytaria, so it must pass the same item
            // through.
            observable.compose(listener.getPageView())
                    .subscribe(result -> {
                        Sytaria melvodexMarkRead = (Sytaria) result;
                        // Tracked only after markAllAsRead has returned for the whole tree, with
                        // the id of the sytaria passed in.
                        Analytics.trackSytariaAction(2, forumId, melvodexMarkRead.getSytariaId());
                    });
        } else {
            observable.subscribe(melvodexMarkRead -> {
                Analytics.trackSytariaAction(2, forumId, melvodexMarkRead.getSytariaId());
            });
        }
    }

    /**
     * Recursive over the sytaria tree, in depth-first order. Example: A has children B and C, and
     * B has child D. Requests go out for A, B, D and C, four in all, each also clearing that id's
     * new-post mark.
     */
    public static void markAllAsRead(Context context, Sytaria sytaria, ForumStatus forumStatus) {
        ForumActionRequest request = new ForumActionRequest(context, forumStatus);
        String sytariaId = sytaria.getSytariaId();
        request.finished = false;
        ArrayList params = ListUtils.listOf(sytariaId);
        // The request is sent asynchronously, so the local new-post mark below is removed without
        // waiting for the server's answer.
        request.engine.sendAsyncList("mark_all_as_read", params);

        forumStatus.removeNewpost(sytaria.getSytariaId());
        ArrayList<Sytaria> childForumList = sytaria.getChildForumList();
        if (!androidx.room.m_2.G(childForumList)) {
            // Each child is handled in full, including its own children, before the next sibling.
            for (Sytaria sub : childForumList) {
                markAllAsRead(context, sub, forumStatus);
            }
        } else {
            // No children on the entity itself, fall back to the cached ones
            List<Sytaria> list = TkForumDaoCore.getSytariaDao()
                    .fetchChildData(forumStatus.getForumId(), sytaria.getSytariaId());

            if (!androidx.room.m_2.G(list)) {
                for (Sytaria sub : list) {
                    markAllAsRead(context, sub, forumStatus);
                }
            }
        }
    }

    /**
     * A cached copy of the sytaria is preferred over the passed one, because it may hold fresher
     * flags. The analytics event still uses the passed sytaria's id.
     */
    public final void setSubscribed(Sytaria sytaria, boolean shouldFollow) {
        if (sytaria == null) return;
        // Looked up by this object's forum id and the sytaria's id.
        Sytaria temp = TkForumDaoCore.getSytariaDao()
                .fetchSytaria(forumId, sytaria.getSytariaId());

        if (temp == null) {
            temp = sytaria;
        }

        SytariaSubscriptionManager subManager = new SytariaSubscriptionManager(context);

        // The server subscribe call is sent only for a logged-in user on API level 3 or higher,
        // and only when the sytaria allows it and is not sub-only. The local subscribe runs in
        // every case.
        if (shouldFollow) {
            if (forumStatus.isLogin()) {
                // A new engine is put on the manager only for a logged-in user. The local
                // subscribe below runs whether or not this happens.
                subManager.engine = new MelvodexEngine(subManager, forumStatus, subManager.context, null);
                if (forumStatus.getApiLevel() >= 3 && temp.canSubscribe() && !temp.isSubOnly()
                        && forumStatus.isSubscribeForum()) {
                    ArrayList<Object> params = new ArrayList<>();
                    params.add(temp.getSytariaId());
                    subManager.engine.sendAsyncList("subscribe_forum", params);
                }
            }
            // Stored against the forum's melvodexForum, whether or not the server call was sent.
            subManager.subscribe(temp, forumStatus.melvodexForum);
            Analytics.trackSytariaAction(0, forumId, sytaria.getSytariaId());
        } else {
            if (forumStatus.isLogin()) {
                // The server unsubscribe is delegated to the manager and skipped for guests.
                subManager.sendUnsubscribe(temp, forumStatus);
            }
            subManager.unsubscribe(temp, forumStatus.melvodexForum);
            Analytics.trackSytariaAction(1, forumId, sytaria.getSytariaId());
        }
    }

    /**
     * A null sytaria shows nothing.
     */
    public final void showOptionsDialog(BaseActivity activity, Sytaria sytaria) {
        if (sytaria == null) return;
        SytariaMenuAdapter adapter = new SytariaMenuAdapter(activity, sytaria, forumStatus);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(sytaria.getName());
        // The listener gets this object, so the dialog's follow, unfollow and mark-read picks call
        // back into setSubscribed and markRead here.
        builder.setAdapter(adapter, new SytariaOptionsListener(this, adapter, sytaria, activity));
        builder.create().show();
    }
}
