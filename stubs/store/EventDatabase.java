// Stand-in for the event transport runtime's SQLite event store (its callers here use it under
// this name): it counts the events dropped per log source and reason.
package store;

import java.util.HashMap;
import java.util.Map;

public class EventDatabase extends EventStore {
    public interface DbFunction<T, U> {
        U apply(T t);
    }

    public final Map<String, Long> droppedEvents = new HashMap<>();

    /** reason: the transport's LogEventDropped.Reason. */
    public void recordDroppedEvent(int count, Object reason, String logSource) {
        String key = logSource + "|" + reason;
        Long old = droppedEvents.get(key);
        droppedEvents.put(key, (old == null ? 0L : old) + count);
    }
}
