/*
 * Copies the new invitation content into the preference summary, posts a task that hides the soft
 * keyboard for the fragment's activity, and accepts the change.
 */
package app.settings;

import android.os.Handler;
import android.preference.Preference;

import app.util.KeyboardUtils;

public final class InviteContentChangeListener implements Preference.OnPreferenceChangeListener {
    public final InvitationSettingsFragment fragment;

    public InviteContentChangeListener(InvitationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object o) {
        preference.setSummary(o.toString());
        // Posting defers the hide to a later pass of the current thread's message queue, after
        // this change has returned.
        new Handler().post(new Runnable() {
            @Override
            public final void run() {
                KeyboardUtils.hideSoftKeyboard(fragment.getActivity());
            }
        });
        return true;
    }
}
