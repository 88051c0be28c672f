/*
 * Holds the forum being synced and the listener that receives the result; AccountSyncCallback
 * reads both.
 */
package app.api;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;

public final class SyncState {

    public SyncListener listener;
    public MelvodexForum forum;

    public SyncState(Context context) {
    }

    public interface SyncListener {
    }

}
