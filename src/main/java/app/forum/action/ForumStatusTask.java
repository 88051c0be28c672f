/*
 * The held manager's refresh asks the ForumManager singleton for the forums with the manager's
 * activity; the task's result is always null.
 */
package app.forum.action;

import android.os.AsyncTask;

/**
 * Runs a ForumStatusManager's refresh off the main thread.
 */
public final class ForumStatusTask extends AsyncTask<Void, Void, Void> {
    public final ForumStatusManager manager;

    public ForumStatusTask(ForumStatusManager manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        manager.refresh();
        return null;
    }
}
