/*
 * Builds components registered under LibraryInfo that supply a library version, either fixed up
 * front or computed later from a Context.
 */
package app.version;

import android.content.Context;

import app.inject.Component;
import app.inject.ComponentInstanceFactory;
import app.inject.Dependency;

public final class LibraryVersionComponents {

    /**
     * Provides a library version string based on context.
     */
    public interface VersionProvider<T> {

        String getVersion(Context ctx);
    }

    public static Component<?> create(String name, String version) {
        // A null name or version throws NullPointerException here, when the component is built
        // rather than when it is looked up.
        LibraryVersion library = new LibraryVersion(name, version);
        Component.ComponentBuilder builder = Component.builder(LibraryInfo.class);
        builder.instantiation = 1;
        builder.factory = new ComponentInstanceFactory(library);
        return builder.build();
    }

    public static Component<?> createFromContext(
            String name, VersionProvider<Context> versionProvider) {
        Component.ComponentBuilder builder = Component.builder(LibraryInfo.class);
        builder.instantiation = 1;
        // Declares Context as required so the container can supply it to
        // LibraryVersionRegistrar.create.
        builder.add(Dependency.required(Context.class));
        builder.factory = new LibraryVersionRegistrar(name, versionProvider);
        return builder.build();
    }
}
