package app.inbox;

/**
 * What an inbox row asks of its list: the pull-to-refresh is locked while a row is being swiped
 * and reset after it.
 */
public interface InboxActionListener {

    void resetSwipeState();

    void lockSwipeRefresh();
}
