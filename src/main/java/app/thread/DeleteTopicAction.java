/*
 * Rx emission body that shows a progress dialog and asks ModerationActions to delete the
 * fragment's topic, using the pair's string and int. The result arrives through
 * EngineResponseEmitter, which dismisses that progress and emits the response.
 */
package app.thread;

import app.ads.IntStringPair;
import rx.Emitter;
import rx.functions.Action1;

import app.social.ModerationActions;
import app.util.ProgressHelper;

public final class DeleteTopicAction implements Action1 {
    public final ThreadFragment thread;
    public final IntStringPair request;

    public DeleteTopicAction(ThreadFragment thread, IntStringPair request) {
        this.thread = thread;
        this.request = request;
    }

    @Override
    public final void call(Object o) {
        // The call argument is cast to an Emitter, so this action only fits an emitter-based
        // Observable source.
        Emitter emitter = (Emitter) o;
        ThreadFragment thread = this.thread;
        ProgressHelper loader = new ProgressHelper(thread.activity);
        loader.show();
        new ModerationActions(thread.activity, thread.forumStatus).deleteTopic(thread.topic.getId(), request.second, request.first, new EngineResponseEmitter(loader, emitter));
    }
}
