package app.callbacks;

/**
 * A click on "view" of a row of ignored posts at this adapter position.
 */
public interface PostIgnoredActions extends ListActionCallback {
    void onExpandClick(int position);
}
