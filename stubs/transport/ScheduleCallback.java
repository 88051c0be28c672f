// Stand-in for a piece of the event transport runtime and crash reporter bundled with Firebase (its pieces that callers here name under this package):
// told when scheduling an event failed.
package transport;

public interface ScheduleCallback {
    void onFailure(Exception e);
}
