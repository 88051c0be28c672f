/*
 * Immutable library name and version pair that rejects null for either value and compares equal to
 * any LibraryInfo with the same name and version.
 */
package app.version;

public final class LibraryVersion extends LibraryInfo {
    public final String libraryName;

    public final String version;

    public LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compared through the LibraryInfo getters, so a different LibraryInfo subclass with
        // matching values also counts as equal.
        if (o instanceof LibraryInfo) {
            LibraryInfo that = (LibraryInfo) o;
            return this.libraryName.equals(that.getLibraryName())
                    && this.version.equals(that.getVersion());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, multiplies by 1000003, mixes in the name hash with XOR, then repeats for
        // the version; int overflow just wraps. Equal pairs always give equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= libraryName.hashCode();
        h *= 1000003;
        h ^= version.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "LibraryVersion{"
                + "libraryName=" + libraryName + ", "
                + "version=" + version
                + "}";
    }
}
