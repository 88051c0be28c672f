// Stand-in for the event transport runtime's event store, under the name some callers here use:
// the one store is eventstore.EventStore.
package store;

public class EventStore extends eventstore.EventStore {
}
