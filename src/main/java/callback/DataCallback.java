package callback;

/**
 * An adapter whose rows a sticky-header layout manager lays out (the subforum list's categories).
 */
public interface DataCallback {
}
