// Stand-in for the Firebase Crashlytics piece that waits for the native crash reporter (its own
// classes keep it private): it holds the reporter once the deferred component delivers it.
package t6;

import java.util.concurrent.atomic.AtomicReference;

public final class c_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
