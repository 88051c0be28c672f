// Stand-in for a piece of the event transport runtime and crash reporter bundled with Firebase (its pieces that callers here name under this package):
// the event database, as far as its callers see it: an operation run against it.
package eventstore;

public final class EventDatabase {

    public interface Operation {
        Object apply(Object o);
    }

    private EventDatabase() {
    }
}
