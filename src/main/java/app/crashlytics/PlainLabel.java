/*
 * Constructs a plain label by passing its name unchanged to EditProfileFragment.
 */
package app.crashlytics;

public final class PlainLabel extends EditProfileFragment {
    public PlainLabel(String name) {
        super(name);
    }
}
