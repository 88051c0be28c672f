// Stand-in for a piece of the event transport runtime and crash reporter bundled with Firebase (its pieces that callers here name under this package):
// turns an event into the payload that is sent.
package transport;

public interface PayloadTransformer {
    Object apply(Object o);
}
