package navigation;

/**
 * The screen behind a FloatingPageNavigationView (the thread); the view drives it directly.
 */
public interface FloatingPageNavigationListener {
}
