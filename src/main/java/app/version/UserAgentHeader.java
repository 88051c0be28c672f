/*
 * Builds a user-agent string of name/version tokens from a fixed set of libraries, joined once in
 * the constructor, plus whatever the registry holds at each call.
 */
package app.version;

import java.util.Iterator;
import java.util.Set;

public final class UserAgentHeader implements HeartbeatSource {
    public final String userAgent;
    public final LibraryRegistry registry;

    /**
     * @param libraries set of libraries available
     * @param registry  additional source of libraries
     */
    public UserAgentHeader(
            Set<LibraryInfo> libraries,
            LibraryRegistry registry) {
        this.userAgent = joinLibraries(libraries);
        this.registry = registry;
    }

    /**
     * Tokens are separated by single spaces with none trailing; for entries a 1.0 and b 2.0 the
     * result is "a/1.0 b/2.0", in the set's iteration order. An empty set gives an empty string.
     */
    public static String joinLibraries(Set<LibraryInfo> libraries) {
        StringBuilder set = new StringBuilder();
        for (Iterator<LibraryInfo> libraryIterator = libraries.iterator(); libraryIterator.hasNext(); ) {
            LibraryInfo info = libraryIterator.next();
            set.append(info.getLibraryName()).append('/').append(info.getVersion());
            if (libraryIterator.hasNext()) {
                set.append(' ');
            }
        }
        return set.toString();
    }

    @Override
    public String getUserAgent() {
        Set<LibraryInfo> currentlyRegisteredLibraries = registry.getLibraries();
        // With nothing registered the cached string is returned as it is, with no added space.
        if (currentlyRegisteredLibraries.isEmpty()) {
            return userAgent;
        }
        return userAgent + ' ' + joinLibraries(currentlyRegisteredLibraries);
    }
}
