package callback;

/**
 * Told about the items of a list load; an implementation overrides what it needs.
 */
public interface ItemCallback {
}
