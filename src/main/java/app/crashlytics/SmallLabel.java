/*
 * Constructs a small label by passing its text unchanged to EditProfileFragment.
 */
package app.crashlytics;

public final class SmallLabel extends EditProfileFragment {
    public SmallLabel(String text) {
        super(text);
    }
}
