package app.callback;

/**
 * The screen a thread adapter belongs to (ThreadFragment), which the adapter reads the topic,
 * the forum and the selected posts from.
 */
public interface ThreadHost {
}
