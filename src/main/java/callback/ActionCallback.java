package callback;

/**
 * Told of the sticky header of a list (set on the layout manager and its header positioner).
 */
public interface ActionCallback {
}
