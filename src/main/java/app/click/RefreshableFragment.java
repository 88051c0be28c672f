package app.click;

/**
 * A list screen that reloads on pull to refresh (SytariaFragment, TopicListFragment).
 */
public interface RefreshableFragment {
}
