package app.directory.feed;

/**
 * A callback a category row keeps for loading more forums; it has no methods of its own, the
 * holder passes it on to the scroll listener.
 */
public interface EmptyListener {
}
