package app.profile;

/**
 * The follow callback ProfileFragment hands to its adapter (for the header's follow button); it
 * keeps the fragment the button acts for.
 */
public final class ActionCallback implements ProfileAdapter.FollowCallback {
    public final ProfileFragment fragment;

    public ActionCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
