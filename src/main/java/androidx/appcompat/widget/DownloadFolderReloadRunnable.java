package androidx.appcompat.widget;

import android.preference.PreferenceManager;

import app.settings.SettingsFragment;
import app.util.AppUtil;

/**
 * A task the minifier placed here; the kind tells which owner's task it is (8: after the settings'
 * download folder is changed and saved, the app takes the new folder).
 */
public final class DownloadFolderReloadRunnable implements Runnable {

    public final Object owner;
    public final int kind;

    public DownloadFolderReloadRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            SettingsFragment fragment = (SettingsFragment) owner;
            if (fragment.activity != null) {
                AppUtil.downloadFolder = PreferenceManager.getDefaultSharedPreferences(fragment.activity)
                        .getString("prefernece.download", AppUtil.downloadFolder);
            }
        }
    }
}
