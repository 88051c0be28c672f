/*
 * An empty preference fragment whose only member is the constant DEFAULT_MODE, set to 0.
 */
package app.settings;

import android.preference.PreferenceFragment;

public final class NotificationPreferenceFragment extends PreferenceFragment {

    public static final int DEFAULT_MODE = 0;
}
