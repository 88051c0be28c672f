package app.forum.sytaria;

import androidx.annotation.NonNull;

import messaging.BaseTask;
import messaging.TaskQueue;

import kotlin.reflect.q_2;

/**
 * A task queue that, when a SytariaListLoader finishes, passes its result to q_2 in one of two
 * ways.
 */
public final class SytariaActionHandler extends TaskQueue {
    public final boolean selectable;

    public SytariaActionHandler(boolean selectable) {
        super();
        this.selectable = selectable;
    }

    @Override
    public final void onTaskFinished(@NonNull BaseTask task, boolean success) {
        // The subforum screens change their lists with the result: it goes on on the main thread.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> onTaskFinished(task, success));
            return;
        }
        if (task instanceof SytariaListLoader) {
            // In selectable mode only the status, error and success are passed on, and the
            // sytaria list is skipped.
            if (selectable) {
                SytariaListLoader loader = (SytariaListLoader) task;
                if (loader.forumStatus != null) {
                    q_2.postSubforumsLoadResult(loader.forumStatus.getId(), loader.errorMessage,
                            loader.success);
                }
                return;
            }
            SytariaListLoader loader = (SytariaListLoader) task;
            if (loader.categoryMode && loader.forumStatus != null &&
                    loader.getSubforums().size() > 0) {
                q_2.postCategorySubforumsLoaded(loader.forumStatus.getForumId(),
                        loader.getSubforums(), false);
            } else if (loader.forumStatus != null && loader.getSubforums().size() > 0) {
                q_2.postSubforumsLoaded(loader.forumStatus.melvodexForum,
                        loader.getSubforums());
            }
        }
    }
}
