package androidx.work;

/**
 * Base of the app's process-wide holders placed here by the minifier (PostPreferenceInitializer);
 * it declares nothing of its own.
 */
public abstract class j_2 {
}
