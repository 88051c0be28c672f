/*
 * Builds one ListResult for the forum home's inbox card inside a blocking Rx create. call resolves
 * the inbox id through MessageTask, then asks get_box for it through a synchronous engine call
 * whose callback fills the result, and finally emits that result once and completes. Nothing is
 * emitted before the engine returns, so the subscriber sees either the filled result or the
 * defaults.
 */
package app.pm;

import android.app.Activity;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.forum.pm.MessageTask;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Emitter;
import rx.functions.Action1;

/**
 * The newest messages of a forum's inbox, for the forum home's inbox card: the inbox's id as the
 * message task keeps it (get_box_info), then the box's first messages (get_box). Runs blocking,
 * on the subscribing thread.
 */
public final class PmLoader implements Action1<Emitter<PmLoader.ListResult>> {
    public final Activity activity;
    public final ForumStatus forumStatus;

    /**
     * Stays success false with an empty list when the answer is not a map or the engine never
     * calls back before the emit.
     */
    public static final class ListResult {
        public boolean success;
        public final ArrayList<PrivateMessage> messages = new ArrayList<>();
    }

    public PmLoader(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    @Override
    public void call(Emitter<ListResult> emitter) {
        ListResult result = new ListResult();
        MessageTask task = new MessageTask(forumStatus, activity);
        task.loadBoxIds();
        ArrayList<Object> params = new ArrayList<>();
        params.add(task.inboxId);
        // Start and end index of the slice asked for: 0 and 4 take the head of the box.
        params.add(0);
        params.add(4);
        new MelvodexEngine(new AbstractEngineCallback() {
            @Override
            public void onResult(EngineResponse response) {
                Object answer = response.getResponse();
                result.success = response.isSuccess() && answer instanceof HashMap;
                Object list = result.success ? ((HashMap) answer).get("list") : null;
                // A missing or non-array list leaves messages empty even when success is true, and
                // items that are not maps are skipped one by one.
                if (!(list instanceof Object[])) return;
                for (Object item : (Object[]) list) {
                    if (item instanceof HashMap) {
                        result.messages.add(PrivateMessage.createPMBean((HashMap) item, activity, task.inboxId, true));
                    }
                }
            }
        }, forumStatus, activity, null).sendSyncList("get_box", params);
        emitter.onNext(result);
        emitter.onCompleted();
    }
}
