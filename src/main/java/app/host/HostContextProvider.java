package app.host;

/**
 * The view side of a presenter: the screen (activity, fragment or view) that gives the presenter
 * its context. P is the presenter type, C the context type.
 */
public interface HostContextProvider<P, C> {
    C getHostContext();
}
