// Stand-in for the event transport runtime's SQLite event store, under the name some callers here
// use: the one store is eventstore.EventStore.
package store;

public class EventDatabase extends EventStore {
    public interface DbFunction<T, U> extends eventstore.EventStore.Function<T, U> {
    }
}
