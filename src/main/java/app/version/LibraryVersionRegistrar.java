/*
 * Component factory that builds a LibraryVersion by asking its VersionProvider for a version
 * string from the container's Context.
 */
package app.version;

import android.content.Context;

import app.inject.ComponentContainer;
import app.inject.ComponentFactory;

public final class LibraryVersionRegistrar implements ComponentFactory {

    public final String libraryName;
    public final LibraryVersionComponents.VersionProvider versionProvider;

    public LibraryVersionRegistrar(
            String libraryName, LibraryVersionComponents.VersionProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }

    @Override
    public Object create(ComponentContainer container) {
        Context context = container.get(Context.class);
        // A null version from the provider makes the LibraryVersion constructor throw
        // NullPointerException.
        String version = versionProvider.getVersion(context);
        return new LibraryVersion(libraryName, version);
    }
}
