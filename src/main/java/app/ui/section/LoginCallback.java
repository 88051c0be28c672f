package app.ui.section;

/**
 * Told when a moderator login has succeeded, so the screen can retry what needed it.
 */
public interface LoginCallback {
    void onLoginSuccess();
}
