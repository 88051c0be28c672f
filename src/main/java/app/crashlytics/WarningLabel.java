/*
 * Constructs a warning label by passing its text unchanged to EditProfileFragment.
 */
package app.crashlytics;

public final class WarningLabel extends EditProfileFragment {
    public WarningLabel(String text) {
        super(text);
    }
}
