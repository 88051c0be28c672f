/*
 * Reads a cached list for a key on a background runnable and hands it to a notification list
 * fragment through a Handler, and separately writes a list into the same cache. LoadListTask
 * fetches from CacheManager and sends the result as msg.obj to the loader's WeakLoadHandler, whose
 * handleMessage replaces the fragment's adapter contents. The tasks and the handler reach the
 * loader only through a WeakReference, so once it is collected they do nothing. The listener field
 * must be set, with the cast type, before a loaded message arrives.
 */
package app.follow2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.cache.CacheManager;
import app.notification.NotificationListFragment;
import app.util.PriorityRunnable;
import app.base2.BaseActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AsyncListLoader {

    public AsyncListLoader(BaseActivity activity) {

        // Only the application context is kept, so the cache calls made from the tasks do not
        // reference the activity.
        context = activity.getApplicationContext();
        // The implicit no-argument Handler constructor binds to the Looper of the thread creating
        // the loader, so handleMessage runs on that thread.
        handler = new WeakLoadHandler(this);
    }

    public final Context context;
    public final WeakLoadHandler handler;
    public LoadCallback listener;

    public interface LoadCallback {
    }

    public static final class WeakLoadHandler extends Handler {
        public final WeakReference<AsyncListLoader> parentRef;

        public WeakLoadHandler(AsyncListLoader parent) {
            this.parentRef = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Reference parent = this.parentRef;
            if (parent != null && parent.get() != null)  {
                // The fragment is reached through the listener's target field; a listener of
                // another type fails the cast.
                LoadCallback listener = ((AsyncListLoader) parent.get()).listener;
                List list = (List) msg.obj;
                NotificationListFragment fragment = (NotificationListFragment) ((com.applovin.exoplayer2.i.n_2) listener).target;
                // A null or empty list leaves the adapter untouched; a list of three items
                // replaces all current items with those three, marks the fragment as loaded from
                // cache and calls onDataLoaded.
                if (list != null && list.size() > 0) {
                    fragment.loadedFromCache = true;
                    fragment.adapter.getItems().clear();
                    fragment.adapter.getItems().addAll(list);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.onDataLoaded();
                }
            }
        }
    }

    public static final class LoadListTask extends PriorityRunnable {
        public final WeakReference<AsyncListLoader> parentRef;
        public final String forumId;

        public LoadListTask(String forumId, AsyncListLoader parent) {
            super(5);
            this.parentRef = new WeakReference<>(parent);
            this.forumId = forumId;
        }

        @Override
        public void run() {
            super.run();
            if (this.parentRef != null && this.parentRef.get() != null)  {
                ArrayList list = (ArrayList) CacheManager.getInstance(parentRef.get().context).getList(forumId);
                Message msg = parentRef.get().handler.obtainMessage();
                msg.obj = list;
                parentRef.get().handler.sendMessage(msg);
            }
        }

    }

    public static final class SaveListTask extends PriorityRunnable {
        public final WeakReference<AsyncListLoader> parentRef;
        public final String forumId;
        public final ArrayList forums;

        public SaveListTask(String forumId, ArrayList forums, AsyncListLoader parent) {
            super(5);
            this.parentRef = new WeakReference<>(parent);
            this.forumId = forumId;
            this.forums = forums;
        }

        @Override
        public void run() {
            super.run();
            if (this.parentRef != null && this.parentRef.get() != null)  {
                CacheManager.getInstance(parentRef.get().context).saveList(forumId, forums,-1);
            }
        }

    }
}
