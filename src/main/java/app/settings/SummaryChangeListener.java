/*
 * Copies a preference's new value into its summary, then hides the soft keyboard on a later pass
 * of the message loop, and accepts the change so it is saved.
 */
package app.settings;

import android.os.Handler;
import android.preference.Preference;

import app.util.KeyboardUtils;

public final class SummaryChangeListener implements Preference.OnPreferenceChangeListener {
    public final InvitationSettingsFragment fragment;

    public SummaryChangeListener(InvitationSettingsFragment invitationSettingsFragment) {
        this.fragment = invitationSettingsFragment;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // toString lets any value type become the summary; a null newValue would throw here.
        preference.setSummary(newValue.toString());
        // The hide is posted instead of run at once, so it runs after this callback returns. new
        // Handler() uses the looper of the calling thread.
        new Handler().post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                KeyboardUtils.hideKeyboard(SummaryChangeListener.this.fragment.getActivity());
            }
        });
        return true;
    }
}
