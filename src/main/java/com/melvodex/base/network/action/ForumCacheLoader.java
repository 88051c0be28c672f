/*
 * Loads the forum list off the main thread and hands a copy to a main-thread handler. The handler
 * then starts an account sync for the AccountEntryActivity held by an AccountInfoCallback.
 * CacheRefreshTask holds the loader and handler weakly and quits if either has been collected, so
 * a pending task keeps neither alive.
 */
package com.melvodex.base.network.action;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.api.UserInfoSync;
import app.click.AccountEntryCallback;
import app.click.AccountInfoCallback;
import app.config.AppConfig;
import app.forum.ForumManager;
import app.util.PriorityRunnable;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.melvodex.base.model.MelvodexForum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressLint("UseSparseArrays")
public final class ForumCacheLoader {

    public interface ForumListListener {
    }

    public static final class CacheRefreshTask extends PriorityRunnable {

        public final WeakReference<ForumCacheLoader> owner;
        public final WeakReference<Handler> handlerRef;

        public CacheRefreshTask(ForumCacheLoader owner, ForumListHandler handler) {
            super(5);
            this.owner = new WeakReference<>(owner);
            this.handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void run() {
            if (owner == null || owner.get() == null) {
                return;
            }
            if (handlerRef == null || handlerRef.get() == null) {
                return;
            }
            // The forums are copied into a new list so the message carries its own list, not the
            // one ForumManager returns.
            Handler handler = handlerRef.get();
            ArrayList<MelvodexForum> list = ForumManager.ForumManagerHolder.instance.getForums(AppConfig.app);
            ArrayList<MelvodexForum> items = new ArrayList<>();
            items.addAll(list);
            Message msg = handler.obtainMessage();
            msg.obj = items;
            handler.sendMessage(msg);
        }
    }

    public static final class ForumListHandler extends Handler {
        public final ForumListListener listener;

        public ForumListHandler(AccountInfoCallback listener) {
            // The handler is bound to the main looper, so handleMessage runs on the main thread
            // whatever thread the task ran on.
            super(Looper.getMainLooper());
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (listener == null) {
                return;
            }
            ArrayList<MelvodexForum> forums = (ArrayList<MelvodexForum>) msg.obj;
            // This cast assumes the listener is always an AccountInfoCallback, which the
            // constructor guarantees.
            AccountInfoCallback clickListener = (AccountInfoCallback) listener;
            AccountEntryActivity activity = clickListener.activity;
            // Nothing syncs once the activity is destroyed or when the callback's shouldSync is
            // false.
            if (!activity.destroyed && clickListener.shouldSync) {
                UserInfoSync sync = new UserInfoSync(activity);
                // The local-account flag is read and then cleared, so a local sync happens on one
                // pass only until the flag is set again.
                boolean syncLocal = activity.preferences.getBoolean("should_sync_local_account", false);
                if (syncLocal) {
                    sync.syncLocalAccount = true;
                    activity.preferences.edit().putBoolean("should_sync_local_account", false).apply();
                }
                // AccountEntryCallback is told whether this pass included the local account.
                sync.sync(new AccountEntryCallback(activity, syncLocal), true, true, true, true);
            }
        }
    }
}
