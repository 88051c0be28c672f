/*
 * Holds an optional listener; the constructor accepts an activity but keeps nothing from it.
 */
package app.forum.action;

import android.app.Activity;

public final class ActivityHolder {
    public ActivityHolder(Activity context) {
    }

    public HolderListener listener;

    public interface HolderListener {

    }
}
