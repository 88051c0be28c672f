/*
 * Holds a lock-guarded set of library name and version entries and exposes it read-only.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class LibraryRegistry {

    public static volatile LibraryRegistry instance;
    public final HashSet<LibraryInfo> libraries = new HashSet<>();

    public Set<LibraryInfo> getLibraries() {
        synchronized (libraries) {
            // A live view, not a copy: later additions to the set show through it.
            return Collections.unmodifiableSet(libraries);
        }
    }
}
