/*
 * Constructs a caption label by passing its text unchanged to EditProfileFragment.
 */
package app.crashlytics;

public final class CaptionLabel extends EditProfileFragment {
    public CaptionLabel(String text) {
        super(text);
    }
}
