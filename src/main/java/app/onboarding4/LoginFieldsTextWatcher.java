/*
 * Text watcher that enables the e-mail log-in form's begin button only while both the username and
 * password fields hold at least one character.
 */
package app.onboarding4;

import android.text.Editable;
import android.text.TextWatcher;

public final class LoginFieldsTextWatcher implements TextWatcher {
    public final EmailLoginFragment host;

    public LoginFieldsTextWatcher(EmailLoginFragment emailLoginFragment) {
        this.host = emailLoginFragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both lengths are read again on every edit, so the button follows whichever field
        // changed; e.g. lengths 3 and 0 disable it. Untrimmed length is used, so a field holding
        // only spaces still counts as filled.
        if (this.host.usernameField.length() <= 0 || this.host.passwordField.length() <= 0) {
            this.host.beginButton.setEnabled(false);
        } else {
            this.host.beginButton.setEnabled(true);
        }
    }
}
