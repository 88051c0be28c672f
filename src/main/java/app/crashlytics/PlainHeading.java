/*
 * Constructs a plain heading by passing its text unchanged to EditProfileFragment.
 */
package app.crashlytics;

public final class PlainHeading extends EditProfileFragment {
    public PlainHeading(String text) {
        super(text);
    }
}
