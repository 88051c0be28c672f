// Stand-in for the event transport runtime's event store (its callers here use it under this
// name). The app sends no events through it, so there is never an old event to clean up.
package store;

public class EventStore {
    /** Removes the events past their age; returns how many went. */
    public int cleanUp() {
        return 0;
    }
}
