package app.crashlytics;

/**
 * The base of the label classes beside it (CaptionLabel, DarkLabel, PlainHeading, ...): a piece of
 * text handed to the constructor.
 */
public abstract class EditProfileFragment {
    public final String text;

    public EditProfileFragment(String text) {
        this.text = text;
    }
}
